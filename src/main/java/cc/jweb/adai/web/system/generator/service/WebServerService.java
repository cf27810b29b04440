/*
 * Launches the program in child JVMs for test runs and remembers each child process by the port it
 * was told to listen on. startWeb picks a free port, starts the process and records it.
 * hasStartedWeb and stopWeb look the process up by that port, and stopWeb also removes it.
 */
package cc.jweb.adai.web.system.generator.service;

import cc.jweb.adai.web.Application;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 测试 Web 服务：在新的 JVM 中启动程序，按端口保存
 */
public class WebServerService {

    /**
     * A concurrent map, so starts and stops from different request threads can share it.
     */
    private static final Map<Integer, Process> webs = new ConcurrentHashMap<>();

    /**
     * 以 classPath 在空闲端口上启动程序
     *
     * @return 端口
     */
    public static int startWeb(String classPath) throws IOException {
        int port;
        // Binding to port 0 makes the OS choose a free port. The socket is closed before the child
        // starts, so the child can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // inheritIO sends the child's output to this process's console.
        Process process = new ProcessBuilder(java, "-cp", classPath, Application.class.getName(), "--undertow.port=" + port).inheritIO().start();
        webs.put(port, process);
        return port;
    }

    /**
     * port 端口上由本服务启动的 Web 是否在运行
     */
    public static boolean hasStartedWeb(int port) {
        Process process = webs.get(port);
        return process != null && process.isAlive();
    }

    /**
     * 停止 port 端口上由本服务启动的 Web
     */
    public static void stopWeb(int port) throws InterruptedException {
        // The process is removed before it is destroyed, so a second stop on the same port throws.
        Process process = webs.remove(port);
        if (process == null) {
            throw new IllegalArgumentException("端口[" + port + "]上没有已启动的Web服务！");
        }
        process.destroy();
        // Blocks until the child has exited, so the process is gone on return.
        process.waitFor();
    }
}
