/*
 * Tests for the DataTables binding. BaseRequest parses its JSON args into paging, global search,
 * order and per-column settings. DatatablesResponse is built from a ServerSideDataset's counts and
 * rows.
 */
package com.evdarex.polling.json.datatables;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DatatablesTest {

	@Test
	public void argsBindPagingOrderAndColumns() {
		BaseRequest request = new BaseRequest();
		// The column search carries its own regex flag (true), independent of the global one,
		// which is set to false here.
		request.setArgs("{\"draw\":3,\"start\":20,\"length\":10,\"search\":{\"value\":\"app\",\"regex\":false},"
				+ "\"order\":[{\"column\":1,\"dir\":\"desc\"}],"
				+ "\"columns\":[{\"data\":\"appId\",\"name\":\"\",\"searchable\":true,\"orderable\":false,"
				+ "\"search\":{\"value\":\"A\",\"regex\":true}}]}");
		BaseJson args = request.getArgs();
		assertEquals(Integer.valueOf(3), args.getDraw());
		assertEquals(Integer.valueOf(20), args.getStart());
		assertEquals(Integer.valueOf(10), args.getLength());
		assertEquals("app", args.getSearch().getValue());
		assertEquals(Integer.valueOf(1), args.getOrder()[0].getColumn());
		assertEquals("desc", args.getOrder()[0].getDir());
		assertEquals("appId", args.getColumns()[0].getData());
		assertEquals(Boolean.FALSE, args.getColumns()[0].isOrderable());
		assertEquals(Boolean.TRUE, args.getColumns()[0].getSearch().isRegex());

		// Text that is not valid JSON leaves the previously parsed args in place as the very same
		// instance.
		request.setArgs("{not json");
		assertSame(args, request.getArgs());
	}

	@Test
	public void responseFromServerSideDataset() {
		List<String> rows = Arrays.asList("a", "b");
		// 40 is the total row count. Given no separate filtered count, the dataset reports 40 as
		// filtered too, while only the two given rows go out as data.
		ServerSideDataset<String> dataset = new ServerSideDataset<String>(rows, 40);
		DatatablesResponse<String> response = DatatablesResponse.createResponse(3, dataset.getRowCount(),
				dataset.getFilteredRowCount(), dataset.getQueryResults().toArray(new String[0]));
		assertEquals(Integer.valueOf(3), response.getDraw());
		assertEquals(Integer.valueOf(40), response.getRecordsTotal());
		assertEquals(Integer.valueOf(40), response.getRecordsFiltered());
		assertArrayEquals(new String[] {"a", "b"}, response.getData());
	}
}
