/*
 * Keeps the open log WebSocket sessions in static state and broadcasts exception stack traces to
 * all of them. addSession and removeSession are the only methods that change the set; sendError
 * only reads it.
 */
package cc.jweb.adai.web.websocket.service;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.websocket.Session;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 日志 WebSocket 服务：保存已连接的会话，并向它们推送错误信息
 */
public class LogWebSocketService {

    private static final Logger logger = LoggerFactory.getLogger(LogWebSocketService.class);

    /**
     * The copy-on-write set lets sendError iterate while sessions are added or removed. Adding the
     * same session twice keeps one entry.
     */
    private static final Set<Session> sessions = new CopyOnWriteArraySet<>();

    public static void addSession(Session session) {
        sessions.add(session);
    }

    public static void removeSession(Session session) {
        sessions.remove(session);
    }

    /**
     * 将异常信息发送到每个已连接的会话
     *
     * @param exception 异常
     */
    public static void sendError(Exception exception) {
        // The full stack trace goes out as one text message, so clients see the exception class
        // first.
        String text = ExceptionUtils.getStackTrace(exception);
        for (Session session : sessions) {
            try {
                session.getBasicRemote().sendText(text);
            } catch (IOException e) {
                // A failed send to one session is logged and the loop moves on. That session stays
                // in the set until removeSession is called.
                logger.error("Socket发送消息异常！", e);
            }
        }
    }
}
