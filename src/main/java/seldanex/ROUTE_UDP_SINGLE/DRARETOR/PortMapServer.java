/*
 * Declares an empty class; ScriptContext holds an instance of it.
 */
package seldanex.ROUTE_UDP_SINGLE.DRARETOR;

public class PortMapServer {
}
