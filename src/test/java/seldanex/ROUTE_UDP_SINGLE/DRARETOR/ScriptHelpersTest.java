/*
 * Calls each ScriptFunctions helper once and checks the result against fixed expected values: JSON
 * in and out, array growth, date handling and the class name, plus one GatewayEntryPoint request.
 */
package seldanex.ROUTE_UDP_SINGLE.DRARETOR;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import java.util.Calendar;
import java.util.Date;
import org.junit.jupiter.api.Test;

class ScriptHelpersTest {

	@Test
	void scriptCallsWorkAsWritten() {
		ScriptFunctions js = new ScriptFunctions("api");
		JSONObject reply = JSONObject.parseObject(js.testJson("{\"a1\":5}"));
		assertEquals("5 : sdf 打发大水", reply.getString("k1"));
		assertEquals(111, reply.getIntValue("a"));
		assertEquals(2, js.parseJson("{\"x\":[1,2]}").getJSONArray("x").size());
		// Only {5} goes in, so testIntArray must add the three following values itself.
		assertArrayEquals(new int[] {5, 6, 7, 8}, js.testIntArray(new int[] {5}));
		Calendar date = Calendar.getInstance();
		date.setTime(js.testDate(new Date()));
		assertEquals(2025, date.get(Calendar.YEAR));
		assertEquals(ScriptFunctions.class.getName(), js.getClassName());
		assertEquals(888, new seldanex.listener.GatewayEntryPoint().handleRequest(3, 4));
	}
}
