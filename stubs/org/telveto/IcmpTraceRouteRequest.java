package org.telveto;

/** Stand-in for the ICMP library's trace route request; its ttl is the most hops tried. */
public class IcmpTraceRouteRequest extends IcmpPingRequest {
}
