/*
 * Serves the dashboard page: requests to /home/dashboard render dashboard.html from the home view
 * directory.
 */
package cc.jweb.adai.web.home.controller;

import cc.jweb.boot.controller.JwebController;

import io.jboot.web.controller.annotation.RequestMapping;

@RequestMapping(value = "/home", viewPath = "/WEB-INF/views/home/")
public class HomeController extends JwebController {

	public void dashboard() {
		render("dashboard.html");
	}

}
