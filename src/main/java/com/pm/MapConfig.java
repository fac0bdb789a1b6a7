/*
 * Holds process-wide limit settings in static fields: speed limits for several account kinds, a
 * connection time limit, and sets of blocked user ids and blocked ports. The fields are public and
 * also reachable through plain getters and setters, none of which lock, and every int starts at
 * zero until it is set.
 */
package com.pm;

import java.util.HashSet;

public class MapConfig {
	
	
	public static int vipBlockSpeed;
	public static int huiyuanLimiteSpeed;
	
	public static int vipLimiteSpeed;
	/**
	 * Adding the same user or port twice has no further effect because each table is a set, and
	 * lookups are exact matches.
	 */
	static HashSet<String> blockuserTable = new HashSet<String>();
	static HashSet<Integer> blockportTable = new HashSet<Integer>();
	
		public static int limiteSpeed;
	
	public static int getLimiteSpeed() {
		return limiteSpeed;
	}

	public static void setLimiteSpeed(int limiteSpeed) {
		MapConfig.limiteSpeed = limiteSpeed;
	}

	
	
	public static int limiteConnectTime;
	public static int limiteSpeed_MC;
	
	
	

	public static int getLimiteConnectTime() {
		return limiteConnectTime;
	}

	public static void setLimiteConnectTime(int limiteConnectTime) {
		MapConfig.limiteConnectTime = limiteConnectTime;
	}

	public static int getVipLimiteSpeed() {
		return vipLimiteSpeed;
	}

	public static void setVipLimiteSpeed(int vipLimiteSpeed) {
		MapConfig.vipLimiteSpeed = vipLimiteSpeed;
	}
	
	public static void addBlockUser(String userId){
		blockuserTable.add(userId);
	}
	public static boolean containsBlockUser(String userId){
		return blockuserTable.contains(userId);
	}
	public static void addBlockPort(int  port){
		blockportTable.add(port);
	}
	public static boolean containsBlockPort(int port){
		return blockportTable.contains(port);
	}

	public static int getLimiteSpeed_MC() {
		return limiteSpeed_MC;
	}

	public static void setLimiteSpeed_MC(int limiteSpeed_MC) {
		MapConfig.limiteSpeed_MC = limiteSpeed_MC;
	}

	public static int getVipBlockSpeed() {
		return vipBlockSpeed;
	}

	public static void setVipBlockSpeed(int vipBlockSpeed) {
		MapConfig.vipBlockSpeed = vipBlockSpeed;
	}

	public static int getHuiyuanLimiteSpeed() {
		return huiyuanLimiteSpeed;
	}

	public static void setHuiyuanLimiteSpeed(int huiyuanLimiteSpeed) {
		MapConfig.huiyuanLimiteSpeed = huiyuanLimiteSpeed;
	}



	
	
}
