/*
 * Shows live line charts of named numeric series in a Swing panel built on JFreeChart. Callers
 * create series with AddTimeSeries and push samples with AddValue from any thread. Each sample is
 * stamped with the current millisecond and held in a per-series queue under a lock. A 100 ms Swing
 * timer owned by the panel drains every queue into the matching TimeSeries on the event thread, so
 * the chart is only changed there. Series are found by name through GetTimeSeries, and
 * SetTimeSpace limits point age on the series that exist when it is called.
 */
package ex;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

public class CommonPanel extends JPanel {
	private static final long serialVersionUID = -2277174854435412794L;
	/**
	 * One queued sample. Its timestamp is taken when the record is built, so a point keeps the
	 * time it was queued rather than the time the timer flushes it.
	 */
	private static class RecordData {
		public Millisecond m_Millisecond = new Millisecond();
		public double m_Value = 0;
		public RecordData(double v) {
			m_Value = v;
		}
	};

	/**
	 * Every series added, in insertion order. Its size gives the renderer index for the next
	 * series' colour and stroke.
	 */
	private ArrayList<TimeSeries> m_All = new ArrayList<TimeSeries>();
	private TimeSeriesCollection m_Collection = new TimeSeriesCollection();

	private DateAxis m_XAxis = new DateAxis();
	private NumberAxis m_YAxis = new NumberAxis();

	private XYLineAndShapeRenderer m_Render = new XYLineAndShapeRenderer();

	private JFreeChart m_Chart;

	// values queued by series key, flushed into the chart by the timer
	private Map<String, LinkedList<RecordData>> m_AddValues = new HashMap<String, LinkedList<RecordData>>();

	/**
	 * Swing timer that is also its own listener. The super call cannot receive this, so the
	 * listener is registered after construction. Ticks run on the event dispatch thread.
	 */
	class DataGenerator extends Timer implements ActionListener {
		private static final long serialVersionUID = 2577730029778570089L;

		public void actionPerformed(ActionEvent event) {
			// Uses the same lock as AddValue, so no sample can be added to a queue between the
			// draining loop and the clear.
			synchronized(m_AddValues) {
				Iterator<Map.Entry<String, LinkedList<RecordData>>> it = m_AddValues.entrySet().iterator();
	            while (it.hasNext()) {
	            	Map.Entry<String, LinkedList<RecordData>> entry = it.next();
	            	String key = entry.getKey();
	            	LinkedList<RecordData> values = entry.getValue();
	            	TimeSeries s = GetTimeSeries(key);
	            	// A queue whose series was removed after its samples were queued finds no
	            	// series here, and the clear below discards those samples.
	            	if (s != null){
	            		for (RecordData rd: values) {
	            			_AddValue(s, rd);
	        			}
	            	}
				}
	            // Clearing the whole map after the loop empties every queue at once; the next
	            // AddValue for each series starts a fresh list.
	            m_AddValues.clear();
			}
		}

		DataGenerator(int delay) {
			super(delay, null);
			this.addActionListener(this);
		}
	}

	public CommonPanel() {
		super(new BorderLayout());
		m_XAxis.setTickLabelFont(new Font("宋体", Font.PLAIN, 12));
		m_XAxis.setLabelFont(new Font("宋体", Font.PLAIN, 14));
		m_XAxis.setAutoRange(true);
		m_XAxis.setLowerMargin(0.0);
		m_XAxis.setUpperMargin(0.0);
		m_XAxis.setTickLabelsVisible(true);
		m_YAxis.setTickLabelFont(new Font("宋体", Font.PLAIN, 12));
		m_YAxis.setLabelFont(new Font("宋体", Font.PLAIN, 14));
		// Integer tick units keep the value-axis labels whole numbers.
		m_YAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		XYPlot xyplot = new XYPlot(m_Collection, m_XAxis, m_YAxis, m_Render);
		m_Chart = new JFreeChart("", new Font("宋体", Font.BOLD, 24), xyplot, true);
		ChartPanel chartpanel = new ChartPanel(m_Chart, true);
		chartpanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4), BorderFactory.createLineBorder(Color.black)));
		add(chartpanel);

		// Flushes queued samples ten times a second; this class never stops the timer.
		DataGenerator g = new DataGenerator(100);
		g.start();
	}

	/**
	 * Converts seconds to period units for each existing series. With millisecond-stamped points,
	 * 300 gives 300000, so points more than five minutes older than the newest are dropped. Series
	 * added afterwards do not get this limit.
	 */
	public void SetTimeSpace(int second) {
		for (TimeSeries ts : m_All) {
			ts.setMaximumItemAge(second*1000);
		}
	}

	public void SetTitle(String title) {
		m_Chart.setTitle(title);
	}

	public void SetXAxisTitle(String title) {
		m_XAxis.setLabel(title);
	}

	public void SetYAxisTitle(String title) {
		m_YAxis.setLabel(title);
	}

	public void RemoveTimeSeries(TimeSeries ts) {
		m_All.remove(ts);
		m_Collection.removeSeries(ts);
	}

	/**
	 * The renderer index is the position this series takes in m_All and the collection; for
	 * example, the third series added gets index 2.
	 */
	public TimeSeries AddTimeSeries(String name, Color c) {
		int count = m_All.size();
		m_Render.setSeriesPaint(count, c);
		m_Render.setSeriesStroke(count, new BasicStroke(3F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

		TimeSeries s = new TimeSeries(name);
		m_All.add(s);
		m_Collection.addSeries(s);
		return s;
	}

	public TimeSeries AddValue(TimeSeries s, double v) {
		synchronized (m_AddValues) {
			LinkedList<RecordData> queue = null;
			// Queues are keyed by series name. The cast holds because AddTimeSeries builds every
			// series from a String.
			if (m_AddValues.containsKey(s.getKey())) {
				queue = m_AddValues.get(s.getKey());
			} else {
				queue = new LinkedList<RecordData>();
				m_AddValues.put((String) s.getKey(), queue);
			}
			queue.add(new RecordData(v));
		}

		// Returns the same series for chaining. The point appears only after the next timer tick.
		return s;
	}

	private void _AddValue(TimeSeries s, RecordData v) {
		// addOrUpdate replaces the value when two samples share one millisecond instead of failing
		// on the duplicate period.
		s.addOrUpdate(v.m_Millisecond, v.m_Value);
	}

	public TimeSeries AddValue(String name, double v) {
		TimeSeries s = GetTimeSeries(name);
		// With assertions enabled, an unknown name raises AssertionError; otherwise the call
		// returns null and nothing is queued.
		assert ( s != null );
		if (s != null) {
			return AddValue(s, v);
		} else {
			return null;
		}
	}

	/**
	 * Linear search by key. With duplicate names the earliest added series wins; returns null when
	 * none matches.
	 */
	public TimeSeries GetTimeSeries(String name) {
		for (TimeSeries s : m_All) {
			if (s.getKey().equals(name))
				return s;
		}
		return null;
	}

	/**
	 * Demo window with three coloured series, each paired with its own ex.Timer created with 200,
	 * 500 or 1000, and all started before the frame is shown.
	 */
	public static void main(String[] ss) {
		JFrame frame = new JFrame("CommonPanel");
		frame.setSize(800, 600);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		CommonPanel panel = new CommonPanel();
		frame.add(panel);
		panel.AddTimeSeries("Line1", Color.RED);
		panel.AddTimeSeries("Line2", Color.BLUE);
		panel.AddTimeSeries("Line3", Color.GREEN);
		ex.Timer t1 = new ex.Timer(panel, 200);
		t1.AddValueLine("Line1");
		ex.Timer t2 = new ex.Timer(panel, 500);
		t2.AddValueLine("Line2");
		ex.Timer t3 = new ex.Timer(panel, 1000);
		t3.AddValueLine("Line3");
		t1.start();
		t2.start();
		t3.start();
		frame.setVisible(true);
	}
}
