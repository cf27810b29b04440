/* 各页面共用：请求、结果提示、列表 */
function esc(value) {
    return String(value == null ? '' : value).replace(/[&<>"']/g, function (c) {
        return '&#' + c.charCodeAt(0) + ';';
    });
}

function post(url, data) {
    return fetch(url, {method: 'POST', body: new URLSearchParams(data)}).then(function (r) {
        return r.json();
    });
}

/* 在 id 为 message 的元素中显示应答，含其 message */
function show(result) {
    document.getElementById('message').textContent = (result.success ? '成功：' : '失败：') + (result.message || '') + '  ' + JSON.stringify(result);
    return result;
}

/* 列表页：base 为控制器地址，key 为主键，columns 为显示的列，actions(row) 为每行的附加链接 */
function listPage(base, key, columns, actions) {
    var page = 1;
    var self = {
        load: function (p) {
            page = Math.max(1, p || page);
            var data = new URLSearchParams({page: page, limit: 10});
            document.querySelectorAll('[name^=filter_]').forEach(function (input) {
                data.append(input.name, input.value);
            });
            post(base + 'list', data).then(function (r) {
                document.getElementById('rows').innerHTML = r.data.map(function (row) {
                    return '<tr><td><input type="checkbox" class="pick" value="' + esc(row[key]) + '"></td>'
                        + columns.map(function (c) { return '<td>' + esc(row[c]) + '</td>'; }).join('')
                        + '<td><a href="' + base + 'editPage?' + key + '=' + encodeURIComponent(row[key]) + '">编辑</a> '
                        + (actions ? actions(row) : '') + '</td></tr>';
                }).join('');
                document.getElementById('pager').textContent = '第 ' + page + ' 页，共 ' + r.count + ' 条';
            });
        },
        next: function (step) {
            self.load(page + step);
        },
        remove: function () {
            var data = new URLSearchParams();
            document.querySelectorAll('.pick:checked').forEach(function (box) {
                data.append('ids', box.value);
            });
            post(base + 'delete', data).then(show).then(function () {
                self.load();
            });
        }
    };
    self.load(1);
    return self;
}
