/*
 * Checks how values reach CommonPanel series, added either by series or by name, including values
 * queued for a series that is then removed. Values land asynchronously, so each test waits before
 * asserting. A separate check confirms a newly added second series gets a stroke 3 wide.
 */
package ex;

import static org.junit.Assert.*;

import java.awt.BasicStroke;
import java.awt.Color;

import org.jfree.chart.ChartPanel;
import org.jfree.data.time.TimeSeries;
import org.junit.Test;

public class CommonPanelTest {
	// waits, a few seconds at most, until the panel's timer has flushed v as the series' last value
	static void WaitForValue(TimeSeries s, double v) throws InterruptedException {
		// Fifty polls with 100 ms sleeps bound the wait to about five seconds before failing.
		for (int i = 0; i < 50; i++) {
			int n = s.getItemCount();
			// Only the last item counts, so an earlier item with the same value does not end the
			// wait.
			if (n > 0 && s.getValue(n - 1).doubleValue() == v) {
				return;
			}
			Thread.sleep(100);
		}
		fail("value " + v + " never reached " + s.getKey());
	}

	@Test
	public void AddValueReachesSeriesInOrder() throws Exception {
		CommonPanel panel = new CommonPanel();
		TimeSeries s = panel.AddTimeSeries("A", Color.RED);
		assertSame(s, panel.GetTimeSeries("A"));
		panel.AddValue(s, 1);
		// Gives the two values different timestamps, and the count of 2 below relies on that.
		Thread.sleep(2);
		panel.AddValue("A", 2);
		WaitForValue(s, 2);
		// Two items with 1 first show that both calls reached one series, in call order.
		assertEquals(2, s.getItemCount());
		assertEquals(1.0, s.getValue(0).doubleValue(), 0);
	}

	@Test
	public void RemovedSeriesDropsQueuedValues() throws Exception {
		CommonPanel panel = new CommonPanel();
		TimeSeries gone = panel.AddTimeSeries("Gone", Color.RED);
		TimeSeries kept = panel.AddTimeSeries("Kept", Color.BLUE);
		panel.AddValue(gone, 5);
		panel.RemoveTimeSeries(gone);
		assertNull(panel.GetTimeSeries("Gone"));
		panel.AddValue(kept, 7);
		// Once the kept value has arrived, the queue is past the removed series' value, so the
		// zero count below means that value was dropped.
		WaitForValue(kept, 7);
		assertEquals(0, gone.getItemCount());
	}

	@Test
	public void AddTimeSeriesGivesItsOwnSeriesTheStroke() {
		CommonPanel panel = new CommonPanel();
		panel.AddTimeSeries("A", Color.RED);
		panel.AddTimeSeries("B", Color.BLUE);
		ChartPanel chart = (ChartPanel) panel.getComponent(0);
		// Index 1 is B, the second series added.
		BasicStroke stroke = (BasicStroke) chart.getChart().getXYPlot().getRenderer().getSeriesStroke(1);
		assertEquals(3F, stroke.getLineWidth(), 0);
	}
}
