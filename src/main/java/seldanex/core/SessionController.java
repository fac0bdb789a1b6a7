package seldanex.core;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import seldanex.SessionConfig;

/**
 * An SSH session for a saved connection, with an SFTP channel on it.
 */
public class SessionController {

    boolean sftp;
    Session session;
    ChannelSftp channel;

    /**
     * Whether connect also opens the SFTP channel.
     */
    public void start(boolean sftp) {
        this.sftp = sftp;
    }

    /**
     * Connects with the config's password; trustHostKey accepts a host key that is not known yet.
     */
    public void connect(SessionConfig config, boolean trustHostKey) throws JSchException {
        session = new JSch().getSession(config.getUser(), config.getHost(), config.getPort());
        session.setPassword(config.getPassword());
        if (trustHostKey) {
            session.setConfig("StrictHostKeyChecking", "no");
        }
        session.connect();
        if (sftp) {
            channel = (ChannelSftp) session.openChannel("sftp");
            channel.connect();
        }
    }

    public ChannelSftp getChannel() {
        return channel;
    }

    /**
     * Closes the session and its channels; a transfer on them fails.
     */
    public void disconnect() {
        session.disconnect();
    }
}
