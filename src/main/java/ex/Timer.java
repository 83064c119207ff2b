/*
 * Drives a panel with random data: once started, each tick of this Swing timer sends every
 * registered name a fresh value from 0 to 99 through CommonPanel.AddValue.
 */
package ex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Random;

public class Timer extends javax.swing.Timer implements ActionListener {
	private static final long serialVersionUID = 4129518064533527870L;

	private CommonPanel m_Panel;
	private ArrayList<String> m_Lines = new ArrayList<String>();
	private Random m_Random = new Random();

	public void actionPerformed(ActionEvent event) {
		for (String name : m_Lines) {
			m_Panel.AddValue(name, m_Random.nextInt(100));
		}
	}

	public Timer(CommonPanel panel, int delay) {
		super(delay, null);
		m_Panel = panel;
		// Without this self-registration the ticks would fire with no listener and nothing would
		// be sent.
		this.addActionListener(this);
	}

	public void AddValueLine(String name) {
		m_Lines.add(name);
	}
}
