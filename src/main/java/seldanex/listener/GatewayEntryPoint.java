/*
 * handleRequest logs both counts and always returns 888, while main always throws an Error, so
 * starting this class as a program stops at once.
 */
package seldanex.listener;

import seldanex.Logger;

public class GatewayEntryPoint {
	
	public int handleRequest(int count,int threadCount){
		
		Logger.logMessage("请求11 "+count+" "+threadCount);
		
		return 888;
	}

	public static void main(String ar[]){
		
		throw new Error("Unresolved compilation problems: \n\tGatewayServer cannot be resolved to a type\n\tGatewayServer cannot be resolved to a type\n");
		
	}
	
}
