// Stand-in for the JediTerm terminal library (not served by a registry): a terminal connection over a JSch SSH session.
package com.jediterm.ssh.jsch;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jediterm.terminal.TtyConnector;

import seldanex.SessionConfig;

public abstract class JSchTtyConnector implements TtyConnector {

    final String host;
    final int port;
    final String user;
    final String password;
    final SessionConfig connectConfig;

    Session session;
    Session reuseSession;
    Channel channel;
    InputStreamReader reader;
    OutputStream out;
    Charset charset = Charset.forName("UTF-8");
    volatile boolean connecting;
    Exception error;

    JSchTtyConnector(String host, int port, String user, String password, SessionConfig connectConfig) {
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.connectConfig = connectConfig;
    }

    /** Opens the channel that carries the terminal on a connected session. */
    abstract Channel openChannel(Session session) throws JSchException;

    abstract void setPtySize(Channel channel, Dimension termSize);

    /**
     * Connects, or opens the channel on the session handed over for reuse while that one is
     * connected.
     */
    @Override
    public boolean init() {
        connecting = true;
        try {
            if (reuseSession != null && reuseSession.isConnected()) {
                session = reuseSession;
            } else {
                session = new JSch().getSession(user, host, port);
                session.setPassword(password);
                session.setConfig("StrictHostKeyChecking", "no");
                session.connect();
            }
            channel = openChannel(session);
            reader = new InputStreamReader(channel.getInputStream(), charset);
            out = channel.getOutputStream();
            channel.connect();
            return true;
        } catch (JSchException | IOException e) {
            error = e;
            return false;
        } finally {
            connecting = false;
        }
    }

    @Override
    public int read(char[] buf, int offset, int length) throws IOException {
        return reader.read(buf, offset, length);
    }

    @Override
    public void write(String string) throws IOException {
        if (out != null) {
            out.write(string.getBytes(charset));
            out.flush();
        }
    }

    @Override
    public void resize(Dimension termSize) {
        if (channel != null) {
            setPtySize(channel, termSize);
        }
    }

    @Override
    public boolean isConnected() {
        return session != null && session.isConnected() && channel != null && channel.isConnected();
    }

    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public int waitFor() throws InterruptedException {
        while (connecting || isConnected()) {
            Thread.sleep(100);
        }
        return channel == null ? -1 : channel.getExitStatus();
    }

    /** Closes the channel, and the session unless it was handed over for reuse. */
    @Override
    public void close() {
        if (channel != null) {
            channel.disconnect();
        }
        if (session != null && session != reuseSession) {
            session.disconnect();
        }
    }

    public Session getSession() {
        return session;
    }

    public void setReuseSession(Session reuseSession) {
        this.reuseSession = reuseSession;
    }

    public void setEncoding(String encoding) {
        charset = Charset.forName(encoding);
    }

    public SessionConfig getConnectConfig() {
        return connectConfig;
    }

    /** Why init() failed, or null. */
    public Exception getError() {
        return error;
    }
}
