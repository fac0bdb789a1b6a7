/*
 * Names the int values shared by the request and reply maps: field keys, request types and reply
 * codes.
 */
package com.pm;

/**
 * HashObject keys, request types and reply codes of the client service.
 */
public final class Constant {
	/**
	 * Keys run from 1 to 25 without repeats; a new key needs an unused number, or two fields would
	 * share one map slot.
	 */
	public static final int Key_Type = 1;
	public static final int Key_Code = 2;
	public static final int Key_Message = 3;
	public static final int Key_UserId = 4;
	public static final int Key_Password = 5;
	public static final int Key_Protocol = 6;
	public static final int Key_ClientType = 7;
	public static final int Key_ServerList = 8;
	public static final int Key_MapRule = 9;
	public static final int Key_ExpiredTime = 10;
	public static final int Key_LeaveTime = 11;
	public static final int Key_Id = 12;
	public static final int Key_Address = 13;
	public static final int Key_Port = 14;
	public static final int Key_Name = 15;
	public static final int Key_Description = 16;
	public static final int Key_DomainName = 17;
	public static final int Key_Index = 18;
	public static final int Key_DstAddress = 19;
	public static final int Key_DstPort = 20;
	public static final int Key_MapServerId = 21;
	public static final int Key_MapType = 22;
	public static final int Key_DomainNamePrefix = 23;
	public static final int Key_MapId = 24;
	public static final int Key_ServerPort = 25;

	public static final int type_GetMapServerList = 1;
	public static final int type_GetMapRuleList = 2;
	public static final int type_AddMapRule = 3;
	public static final int type_UpdateMapRule = 4;
	public static final int type_RemoveMapRule = 5;

	/**
	 * The UI reads these from Key_Code and treats any value other than code_Success as a failure,
	 * showing the Key_Message text.
	 */
	public static final int code_Success = 0;
	public static final int code_Failed = 1;
	public static final int code_AccountError = 2;
}
