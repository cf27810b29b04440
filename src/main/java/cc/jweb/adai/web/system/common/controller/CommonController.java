/*
 * Renders the 401 and 403 error pages, passing the current time in epoch milliseconds to each view
 * as the timestamp attribute.
 */
package cc.jweb.adai.web.system.common.controller;

import cc.jweb.boot.controller.JwebController;
import cc.jweb.boot.security.annotation.ClearSecurity;

import com.jfinal.core.ActionKey;

import io.jboot.web.controller.annotation.RequestMapping;

import org.joda.time.DateTime;

@RequestMapping("/common")
public class CommonController extends JwebController {

	/**
	 * ClearSecurity lifts the security checks from this action, and ActionKey binds it to
	 * /error/403 instead of a path under /common.
	 */
	@ClearSecurity
	@ActionKey(value = "/error/403")
	public void e403() {
		this.setAttr("timestamp", DateTime.now().toDate().getTime());
		render("/WEB-INF/views/common/403.html");
	}

	@ClearSecurity
	@ActionKey(value = "/error/401")
	public void e401() {
		this.setAttr("timestamp", DateTime.now().toDate().getTime());
		render("/WEB-INF/views/common/401.html");
	}

}
