/*
 * Holds one saved connection as a fastjson bean, with port 22 and encoding UTF-8 as defaults.
 * Getters marked serialize=false are aliases or derived values, so they add nothing to the file.
 * The file path is kept out of both writing and reading, so it stays null until code sets it.
 */
package seldanex;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A saved connection, one JSON file in the config folder's conn folder.
 */
public class SessionConfig {

    String id;
    String name;
    String host;
    int port = 22;
    String user;
    String password;
    String encoding = "UTF-8";
    int routeLabel = 240;
    String filePath;
    boolean upgrade;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JSONField(serialize = false)
    public String getConfigId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The tab title: the name, or user@host when the config has none.
     */
    @JSONField(serialize = false)
    public String getTitle() {
        // E.g. a null or empty name with user root and host srv gives "root@srv"; a null user
        // gives "null@srv".
        return name != null && !name.isEmpty() ? name : user + "@" + host;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @JSONField(serialize = false)
    public String getHostName() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getRouteLabel() {
        return routeLabel;
    }

    public void setRouteLabel(int routeLabel) {
        this.routeLabel = routeLabel;
    }

    /**
     * The file this config was read from: the key that ConfigStore.connect reads it again by.
     */
    @JSONField(serialize = false)
    public String getFilePath() {
        return filePath;
    }

    @JSONField(deserialize = false)
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @JSONField(serialize = false)
    public SessionConfig getConfigCache() {
        return this;
    }

    /**
     * Kept out of the written JSON, while setUpgrade still takes a value when reading, so a flag
     * in the file is read but never written back.
     */
    @JSONField(serialize = false)
    public boolean isUpgrade() {
        return upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashing use only id: two configs match when this id is non-null and equals
        // the other's, so a config with a null id equals nothing, not even itself.
        return obj instanceof SessionConfig && id != null && id.equals(((SessionConfig) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
