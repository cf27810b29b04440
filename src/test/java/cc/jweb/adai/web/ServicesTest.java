/*
 * Exercises services inside the running program. It covers system log rows written with and
 * without a category, the log WebSocket's greeting and echo, generator errors pushed to that
 * socket, converters and data processes, and the output and comparisons of VersionUtils. It relies
 * on the program and HTTP helpers of WebTestBase, and on TableModelControllerTest to create table
 * models.
 */
package cc.jweb.adai.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cc.jweb.adai.web.system.generator.TableModelControllerTest;
import cc.jweb.adai.web.system.generator.model.vo.Config;
import cc.jweb.adai.web.system.generator.service.converter.type.DefaultConverter;
import cc.jweb.adai.web.system.generator.service.converter.type.String2DateConverter;
import cc.jweb.adai.web.system.generator.service.dataprocess.impl.DefaultDataProcess;
import cc.jweb.adai.web.system.generator.service.dataprocess.impl.HTMLFilter;
import cc.jweb.adai.web.system.generator.utils.VersionUtils;
import cc.jweb.adai.web.system.log.service.SysLogService;

import com.jfinal.plugin.activerecord.Db;
import com.jfinal.plugin.activerecord.Record;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.websocket.ClientEndpointConfig;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;

import org.junit.Test;

public class ServicesTest extends WebTestBase {

    @Test
    public void sysLogInBothForms() {
        // The nanoTime tag keeps this run's rows apart from rows left by earlier runs in the same
        // sys_log table.
        String tag = "log-" + System.nanoTime();
        SysLogService.service.setSyslog(0, tag + "-plain");
        SysLogService.service.setSyslog("category-" + tag, 1, tag + "-categorised");
        Record plain = Db.findFirst("select * from sys_log where log_content = ?", tag + "-plain");
        assertEquals(0, (int) plain.getInt("log_status"));
        assertNull(plain.get("log_category"));
        // Called outside a request, no controller is bound to the context, so no URL or IP is
        // recorded.
        assertNull(plain.get("log_url"));
        assertTrue(System.currentTimeMillis() - plain.getDate("log_datetime").getTime() < 60_000);
        Record categorised = Db.findFirst("select * from sys_log where log_content = ?", tag + "-categorised");
        assertEquals("category-" + tag, categorised.getStr("log_category"));
        assertEquals(1, (int) categorised.getInt("log_status"));
    }

    @Test
    public void logWebSocketGreetsEchoesAndReceivesGenerateErrors() throws Exception {
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        URI uri = URI.create(BASE.replace("http", "ws") + "/log.ws");
        Endpoint client = new Endpoint() {
            @Override
            public void onOpen(Session session, EndpointConfig config) {
                // Every text frame is queued. poll waits up to 10 seconds, and a message that
                // never arrives yields null.
                session.addMessageHandler(String.class, (MessageHandler.Whole<String>) messages::add);
            }
        };
        Session session = ContainerProvider.getWebSocketContainer().connectToServer(client, ClientEndpointConfig.Builder.create().build(), uri);
        try {
            // The greeting is sent on connect, so it is the first message, ahead of the echo.
            assertEquals("Web Socket 已经连接！", messages.poll(10, TimeUnit.SECONDS));
            session.getBasicRemote().sendText("hello");
            assertEquals("hello", messages.poll(10, TimeUnit.SECONDS));
            // No table model 999999 exists, so generatorModel throws a NullPointerException. Its
            // stack trace is pushed to this session while the route reports failure.
            assertEquals(false, json("/generator/table/generateCode", "table_id", 999999).get("success"));
            String error = messages.poll(10, TimeUnit.SECONDS);
            assertTrue(error, error.startsWith("java.lang.NullPointerException") && error.contains("CodeGenerator.generatorModel"));
            int tableId = TableModelControllerTest.createCatalogModel("compile-" + System.nanoTime());
            // Nothing was generated for this new model, so compileCode fails. It pushes the error
            // and returns normally, and the route still answers success.
            assertEquals("{success=true, message=编译完成！}", json("/generator/table/compile", "table_id", tableId).toString());
            assertTrue(messages.poll(10, TimeUnit.SECONDS).contains("CodeGenerator.compileCode"));
        } finally {
            session.close();
        }
    }

    @Test
    public void convertersAndDataProcesses() throws Exception {
        String2DateConverter converter = new String2DateConverter();
        Config config = new Config();
        config.put(String2DateConverter.FORMAT_STRING_CONFIG_NAME, "yyyy-MM-dd");
        // With a format configured the string is parsed by it; with an empty config convert
        // returns null.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-02"), converter.convert("2020-01-02", config));
        assertNull(converter.convert("2020-01-02", new Config()));
        try {
            converter.convert("not a date", config);
            fail();
        } catch (ParseException expected) {
        }
        assertTrue(converter.getConverterDesc().endsWith("dateFormatString"));
        // Clearing the returned list does not change what the next call returns, which still has
        // its single entry.
        converter.getConfigParams().clear();
        assertEquals(1, converter.getConfigParams().size());

        Object in = new Object();
        // DefaultConverter and DefaultDataProcess return the very same input object; HTMLFilter
        // leaves this markup unchanged.
        assertSame(in, new DefaultConverter().convert(in, config));
        assertSame(in, new DefaultDataProcess().process(in, config));
        assertEquals("<b>x</b>", new HTMLFilter().process("<b>x</b>", config));
        assertNull(new DefaultConverter().getConfigParams());
        assertEquals("默认数据处理类", new DefaultDataProcess().getConfigDesc());
        assertEquals("HTML过滤", new HTMLFilter().getConfigDesc());
    }

    @Test
    public void versionUtils() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what main prints; the finally block puts System.out back even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            VersionUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // main must print true on eight lines.
        assertEquals(String.join("", java.util.Collections.nCopies(8, "true" + System.lineSeparator())), printed.toString());
        // Parts compare as numbers, so 10 beats 9. A version that extends an equal prefix is
        // greater, so 1.0 beats 1.
        assertTrue(VersionUtils.compareVersion("1.10", "1.9") > 0);
        assertTrue(VersionUtils.compareVersion("1.0", "1") > 0);
    }
}
