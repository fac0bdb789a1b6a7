/*
 * Exposes Java helpers to script code: fastjson parsing and creation, a static logging call, and
 * test methods that log their inputs and return fixed or derived values. These show how strings,
 * arrays, dates, sockets and JSON pass between script and Java. The methods share no state.
 */
package seldanex.ROUTE_UDP_SINGLE.DRARETOR;

import com.alibaba.fastjson.JSONObject;

import java.net.Socket;
import java.util.Date;

import seldanex.Logger;

public class ScriptFunctions {
    /**
     * The api argument is ignored and construction does nothing.
     */
    public ScriptFunctions(String api){
        ;
    }
    /** js注入调用函数*/
    public JSONObject parseJson(String text){
        return JSONObject.parseObject(text);
    }

    public JSONObject newJson(){
        return new JSONObject();
    }

    public String runTest(String api,int e){
        String ret = "run test1 "+api+" "+e;
        return ret;
    }
    public String[] testArray(String[] args){
        // Reads args[0] and args[1], so an array with fewer than two elements throws
        // ArrayIndexOutOfBoundsException.
        Logger.logMessage("js调用java testArray "+args[0]+" "+args[1]);
        String[] ret = {"对对对","sdf"};

        return ret;
    }
    public int[] testIntArray(int[] args){
        Logger.logMessage("js调用java testIntArray "+args[0] );
        // Echoes the first element ahead of 6, 7, 8, so an input of {3} yields {3,6,7,8}.
        int[] ret = {args[0],6,7,8};

        return ret;
    }

    public Date testDate(Date date){
        Logger.logMessage("js调用java date "+date );

        // This deprecated constructor takes the year minus 1900 and a zero-based month.
        Date ret = new Date(2025 - 1900, 10,1);
        return ret;
    }
    public void  testSocket(Socket socket){
        Logger.logMessage("js调用java socket "+socket );
    }


    public String testJson(String data){
        Logger.logMessage("js调用java testJson "+data);
        JSONObject json0 = JSONObject.parseObject(data);
        // getIntValue yields 0 when a1 is absent, and for {"a1":5} the returned k1 is "5 : sdf
        // 打发大水".
        int a = json0.getIntValue("a1");
        Logger.logMessage("js调用java json "+a);
        JSONObject json1 = new JSONObject();
        json1.put("k1",a+" : sdf 打发大水");
        json1.put("a",111);
        json1.put("b","sdfsfdsdsadsdfsd胜多负少");
        return json1.toString();
    }


    /** js注入调用函数*/
    public static void testStatic(){
        Logger.logMessage("testStatic");
    }


    public String getClassName() {
        return this.getClass().getName();
    }
}
