/*
 * Serves a WebSocket endpoint at /log.ws. Each opened session is handed to LogWebSocketService and
 * greeted, and every text message is echoed back. Errors are logged, and on close the session is
 * passed to removeSession.
 */
package cc.jweb.adai.web.websocket.controller;

import cc.jweb.adai.web.websocket.service.LogWebSocketService;

import java.io.IOException;

import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WebSocket 控制器
 */
@ServerEndpoint(value = "/log.ws")
public class WebSocketController {

    private static final Logger logger = LoggerFactory.getLogger(WebSocketController.class);

    /**
     * 被@onOpen注解标注的方法会在Web Socket被连接后执行
     *
     * @param session
     */
    @OnOpen
    public void onOpen(Session session) {
        //加入进来的session
        LogWebSocketService.addSession(session);
        // The session is added before the greeting, so a failed send is only logged and the
        // connection stays registered until it closes.
        try {
            session.getBasicRemote().sendText("Web Socket 已经连接！");
        } catch (IOException e) {
            logger.error("Socket发送消息异常！", e);
        }
        logger.info("有新的WebSocket连接！{}", session.getId());
    }

    /**
     * 被@onMessage注解标注的方法会在Web Socket收到数据后执行
     *
     * @param session
     * @throws IOException
     */
    @OnMessage
    public void onMessage(Session session, String message) throws IOException {
        // Echoes the message back; an IOException here propagates to the container, which reports
        // it through onError.
        session.getBasicRemote().sendText(message);
    }

    /**
     * 被@onError注解标注的方法在Web Socket出现异常时执行
     *
     * @param throwable
     * @param session
     */
    @OnError
    public void onError(Throwable throwable, Session session) {
        // Only logs; the session is not removed here, so cleanup relies on onClose being called.
        logger.error("WebSocket 异常！", throwable);
    }

    /**
     * 被@onClose注解标注的方法在Web Socket连接关闭时执行
     *
     * @param session
     */
    @OnClose
    public void onClose(Session session) {
        //删除关闭的session
        LogWebSocketService.removeSession(session);
        logger.info("WebSocket 连接关闭了~~~~(>_<)~~~~");
    }

}
