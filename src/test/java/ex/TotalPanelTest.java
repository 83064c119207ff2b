/*
 * Exercises TotalPanel: SetValue with a setter name and number text shows up in the series named
 * without the Set prefix. The SetCanAdd setters remove a series or create it again. Results arrive
 * asynchronously, so checks go through CommonPanelTest.WaitForValue.
 */
package ex;

import static ex.CommonPanelTest.WaitForValue;
import static org.junit.Assert.*;

import org.jfree.data.time.TimeSeries;
import org.junit.Test;

public class TotalPanelTest {
	@Test
	public void SetValueReachesIntAndLongSetters() throws Exception {
		TotalPanel panel = new TotalPanel();
		panel.SetValue("SetUserNum", "42");
		panel.SetValue("SetNetNum", "3");
		WaitForValue(panel.GetTimeSeries("UserNum"), 42);
		WaitForValue(panel.GetTimeSeries("NetNum"), 3);
	}

	@Test
	public void SetValueIgnoresOtherMethods() throws Exception {
		TotalPanel panel = new TotalPanel();
		TimeSeries users = panel.GetTimeSeries("UserNum");
		// A new panel's UserNum starts with a 0 item, so the count of 2 below is that 0 plus the
		// 7.
		WaitForValue(users, 0);
		// Unknown names, a boolean SetCanAdd setter and SetValue itself must neither throw nor
		// touch UserNum.
		panel.SetValue("SetNoSuchNum", "5");
		panel.SetValue("SetCanAddUserNum", "false");
		panel.SetValue("SetValue", "5");
		assertSame(users, panel.GetTimeSeries("UserNum"));
		panel.SetUserNum(7);
		WaitForValue(users, 7);
		assertEquals(2, users.getItemCount());
	}

	@Test
	public void SetCanAddSwitchesSeries() throws Exception {
		TotalPanel panel = new TotalPanel();
		// These two have no series on a new panel, while SQLNum does.
		assertNull(panel.GetTimeSeries("NetInputBuffer"));
		assertNull(panel.GetTimeSeries("NetOutputBuffer"));
		WaitForValue(panel.GetTimeSeries("SQLNum"), 0);
		panel.SetCanAddSQLNum(false);
		assertNull(panel.GetTimeSeries("SQLNum"));
		panel.SetSQLNum(5);
		panel.SetCanAddSQLNum(true);
		// Re-enabling creates a fresh series, so the 5 set while disabled must not reach it. The
		// UserNum wait lets queued values land first.
		TimeSeries sql = panel.GetTimeSeries("SQLNum");
		panel.SetUserNum(1);
		WaitForValue(panel.GetTimeSeries("UserNum"), 1);
		assertEquals(0, sql.getItemCount());
	}
}
