/*
 * Starts the program by passing the command-line arguments to JbootApplication.run.
 */
package cc.jweb.adai.web;

import io.jboot.app.JbootApplication;

/**
 * 程序入口
 */
public class Application {

    public static void main(String[] args) {
        JbootApplication.run(args);
    }
}
