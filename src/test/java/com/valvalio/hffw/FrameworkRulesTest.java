/*
 * Robolectric tests of framework helpers: each test builds inputs, calls ResponseObject, an
 * OnResponseListener, AmountUtil or TimeUtil directly and checks exact outputs, with no server and
 * no state shared between tests.
 */
package com.valvalio.hffw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valvalio.hffw.common.network.OnResponseListener;
import com.valvalio.hffw.common.network.ResponseObject;
import com.valvalio.hffw.utils.AmountUtil;
import com.valvalio.hffw.utils.TimeUtil;
import com.valvalio.tcm.entity.vo.Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The response envelope, its failure messages, and the amount and time rules the screens show. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkRulesTest {

	@Test
	public void envelopeIsParsedAndBrokenTextFails() {
		// An array in data is read as a list of Option and a single object as one Option; of the
		// list only the first element's value is checked.
		ResponseObject ok = new ResponseObject(
				"{\"success\":true,\"msg\":\"好\",\"total\":2,\"data\":[{\"text\":\"a\",\"value\":\"1\"},{\"text\":\"b\"}]}");
		assertTrue(ok.isSuccess());
		assertEquals("好", ok.getMessage());
		assertEquals(2, ok.getTotal());
		assertEquals("1", ok.getArrayData(Option.class).get(0).getValue());
		ResponseObject single = new ResponseObject("{\"success\":true,\"data\":{\"text\":\"c\"}}");
		assertEquals("c", single.getData(Option.class).getText());

		// Text that is not JSON gives a failed envelope with null data and message instead of an
		// exception.
		ResponseObject broken = new ResponseObject("<html>");
		assertFalse(broken.isSuccess());
		assertNull(broken.getData());
		assertNull(broken.getMessage());
	}

	@Test
	public void failuresBecomeMessagesByStatus() {
		assertEquals("找不到请求地址", failure(404));
		assertEquals("请求错误(403)", failure(403));
		assertEquals("服务器错误(500)", failure(500));
		assertEquals("您的网络可能有问题，请稍后重试", failure(0));
		// A status with no mapping leaves the message null while the response is still marked
		// failed.
		assertNull(failure(6001));
	}

	private static String failure(int status) {
		final ResponseObject[] got = new ResponseObject[1];
		// An anonymous listener that only records what it gets; calling its onFailure shows how
		// the listener's own failure path turns a status into a failed ResponseObject.
		new OnResponseListener() {
			@Override
			public void onResponse(ResponseObject response) {
				got[0] = response;
			}
		}.onFailure(new Exception(), status, null);
		assertFalse(got[0].isSuccess());
		return got[0].getMessage();
	}

	@Test
	public void amountsAddInWholeFen() {
		// Compared with delta 0: plain doubles give 0.30000000000000004 for 0.1 + 0.2, so these
		// hold only if the helpers work in whole fen; 12.345 yuan gives 1234, so a fraction of a
		// fen is dropped, not rounded up.
		assertEquals(0.1, AmountUtil.subduction(0.3, 0.2), 0);
		assertEquals(0.3, AmountUtil.add(0.1, 0.2), 0);
		assertEquals(1234, AmountUtil.yuan2fen(12.345));
		assertEquals("5", AmountUtil.human(5.0));
		assertEquals("5.5", AmountUtil.human(5.5));
	}

	@Test
	public void timesReadRelativeToNow() {
		// Deprecated Date constructor: the year counts from 1900 and the month from zero.
		Date now = new Date(116, 5, 15, 10, 50);
		assertEquals("刚刚", TimeUtil.humanTime(new Date(116, 5, 15, 10, 50), now));
		assertEquals("45分钟前", TimeUtil.humanTime(new Date(116, 5, 15, 10, 5), now));
		assertTrue(TimeUtil.humanTime(new Date(116, 5, 14, 9, 0), now).startsWith("昨天"));
		// A time a full year back falls outside the relative forms and is shown with a two-digit
		// year, month, day and time.
		assertEquals("15-06-15 10:50", TimeUtil.humanTime(new Date(115, 5, 15, 10, 50), now));
		// 125999 ms is 125 whole seconds, that is 2 minutes 5 seconds; the leftover 999 ms is
		// dropped.
		assertEquals("02:05", TimeUtil.convertMilliSecondToMinute2(125999));
	}
}
