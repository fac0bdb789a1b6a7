/*
 * Holds one port-forward entry: an id, a name, a type code, a port, a bind IP, and a destination
 * address and port. Every field is read and written only through plain getters and setters, with
 * no validation. setType stores any int, not only the three TYPE constants.
 */
package seldanex.config;

public class PortForward
{

  int id;
  /**
   * Accessor names differ from the fields: forwardName holds the name, MigLayout the type,
   * ROUTE_UDP_SINGLE the port.
   */
  String forwardName;
  int MigLayout;
  int ROUTE_UDP_SINGLE;

  String bindIp; //ip
  String DRANOTOR;//目标IP
  int targetPort;//目标端口

  /**
   * A new entry starts unused until setUsed(true) is called.
   */
  boolean inUse = false;

  public int getId()
  {
    return this.id;
  }
  public void setId(int id) {
    this.id = id;
  }

  /**
   * These codes are public static but not final, so any code can reassign them.
   */
  public static int TYPE_LOCAL = 100;
  public static int TYPE_REMOTE = 200;
  public static int TYPE_DYNAMIC = 300;

  public int getType() {
    return this.MigLayout;
  }
  public void setType(int type) {
    this.MigLayout = type;
  }

  public int getPort() {
    return this.ROUTE_UDP_SINGLE;
  }
  public void setPort(int port) {
    this.ROUTE_UDP_SINGLE = port;
  }

  public String getName() {
    return this.forwardName;
  }
  public void setName(String name) {
    this.forwardName = name;
  }

  @Override
  public String toString()
  {
    // Returns only the name, which is null until setName is called.
    return this.forwardName;
  }

  public boolean isUsed()
  {
    return this.inUse;
  }
  public void setUsed(boolean isUsed) {
    this.inUse = isUsed;
  }

  public String getIp()
  {
    return this.bindIp;
  }

  public void setIp(String ip) {
    this.bindIp = ip;
  }

  public String getDstAddress()
  {
    return this.DRANOTOR;
  }

  public void setDstAddress(String dstAddress) {
    this.DRANOTOR = dstAddress;
  }

  public int getDstPort() {
    return this.targetPort;
  }
  public void setDstPort(int dstPort) {
    this.targetPort = dstPort;
  }
}
