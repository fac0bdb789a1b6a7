// Stand-in for the JediTerm terminal library (not served by a registry): an interactive shell with an xterm pty.
package com.jediterm.ssh.jsch;

import java.awt.Dimension;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import seldanex.SessionConfig;

public class JSchShellTtyConnector extends JSchTtyConnector {

    public JSchShellTtyConnector(String host, String user, String password, int port, SessionConfig connectConfig) {
        super(host, port, user, password, connectConfig);
    }

    public JSchShellTtyConnector(String host, int port, String user, String password, SessionConfig connectConfig) {
        super(host, port, user, password, connectConfig);
    }

    @Override
    Channel openChannel(Session session) throws JSchException {
        ChannelShell shell = (ChannelShell) session.openChannel("shell");
        shell.setPtyType("xterm");
        return shell;
    }

    @Override
    void setPtySize(Channel channel, Dimension termSize) {
        ((ChannelShell) channel).setPtySize(termSize.width, termSize.height, 0, 0);
    }
}
