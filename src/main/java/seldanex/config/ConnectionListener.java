package seldanex.config;

public class ConnectionListener
{

  int id;
  /**
   * Accessor names differ from the fields: ROUTE_TCP_FULL holds the name, MigLayout the type,
   * ROUTE_UDP_SINGLE the port.
   */
  String ROUTE_TCP_FULL;
  int MigLayout;
  int ROUTE_UDP_SINGLE;

  String ROUTE_LABEL_ONE; //ip
  String DRANOTOR;//目标IP
  int ROUTE_LABEL_THREE;//目标端口

  /**
   * Starts false, so a new entry reports isUsed() false until setUsed(true).
   */
  boolean ROUTE_LABEL_FOUR = false;

  public int getId()
  {
    return this.id;
  }
  public void setId(int id) {
    this.id = id;
  }

  public static int DEFAULT_PORT = 100;
  public static int SessionEvents = 200;
  public static int DRARETOR = 300;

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
    return this.ROUTE_TCP_FULL;
  }
  public void setName(String name) {
    this.ROUTE_TCP_FULL = name;
  }

  @Override
  public String toString()
  {
    // Returns the name field, so an unset name makes toString return null.
    return this.ROUTE_TCP_FULL;
  }

  public boolean isUsed()
  {
    return this.ROUTE_LABEL_FOUR;
  }
  public void setUsed(boolean isUsed) {
    this.ROUTE_LABEL_FOUR = isUsed;
  }

  public String getIp()
  {
    return this.ROUTE_LABEL_ONE;
  }

  public void setIp(String ip) {
    this.ROUTE_LABEL_ONE = ip;
  }

  public String getDstAddress()
  {
    return this.DRANOTOR;
  }

  public void setDstAddress(String dstAddress) {
    this.DRANOTOR = dstAddress;
  }

  public int getDstPort() {
    return this.ROUTE_LABEL_THREE;
  }
  public void setDstPort(int dstPort) {
    this.ROUTE_LABEL_THREE = dstPort;
  }
}
