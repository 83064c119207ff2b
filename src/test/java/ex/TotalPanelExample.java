package ex;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JFrame;

// An example, not a test: feeds a TotalPanel from standard input, one "SetterName value" a line.
public class TotalPanelExample {
	public static void main(String[] ss) throws Exception {
		JFrame frame = new JFrame("TotalPanel");
		frame.setSize(800, 600);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		TotalPanel panel = new TotalPanel();
		frame.add(panel);
		frame.setVisible(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			// Trimming first keeps a leading blank from yielding an empty token; lines without
			// exactly two fields are skipped.
			String[] parts = line.trim().split("\\s+");
			if (parts.length == 2) {
				panel.SetValue(parts[0], parts[1]);
			}
		}
	}
}
