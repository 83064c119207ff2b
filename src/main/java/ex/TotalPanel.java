/*
 * Turns the chart panel into a fixed system dashboard with up to twelve named series, each held in
 * its own field. Every SetCanAdd method creates or removes one series and keeps its field in step,
 * so a null field means that series is off. The value setters forward a number to AddValue only
 * when their series is on, so values for a disabled series are silently dropped. SetValue lets
 * callers pick one of these setters by method name and pass the number as text, using reflection
 * to find the method and choose int or long parsing.
 */
package ex;

import java.awt.Color;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.jfree.data.time.TimeSeries;

public class TotalPanel extends CommonPanel{
	private static final long serialVersionUID = 8665413340063820219L;

	private TimeSeries m_UserNum;
	private TimeSeries m_NetInputBuffer;
	private TimeSeries m_NetOutputBuffer;
	private TimeSeries m_LogicUseTime;
	private TimeSeries m_NetNum;

	private TimeSeries m_LogicNum;
	private TimeSeries m_SQLNum;
	private TimeSeries m_LinkNum;
	private TimeSeries m_LogicSQLListNum;
	private TimeSeries m_LogicNetListNum;
	private TimeSeries m_SQLListNum;
	private TimeSeries m_SQLUseTime;

	/**
	 * Ten of the twelve series start enabled, and the two buffer series start disabled.
	 * SetTimeSpace runs after the enables, so the 300-second limit reaches each series enabled
	 * here but not one enabled later.
	 */
	public TotalPanel(){
		SetTitle("System");
		SetXAxisTitle("Time");
		SetCanAddUserNum(true);
		SetCanAddNetInputBuffer(false);
		SetCanAddNetOutputBuffer(false);
		SetCanAddLogicUseTime(true);
		SetCanAddNetNum(true);

		SetCanAddLogicNum(true);
		SetCanAddSQLNum(true);
		SetCanAddLinkNum(true);
		SetCanAddLogicListNum1(true);
		SetCanAddLogicListNum2(true);
		SetCanAddSQLListNum(true);
		SetCanSQLUseTime(true);
		SetTimeSpace(60*5);

		// Seeds a zero point for the enabled series among these. The two buffer setters do nothing
		// because those series are off, and the remaining series get no seed.
		SetUserNum(0);
		SetInputBuffer(0);
		SetOutputBuffer(0);
		SetLogicUseTime(0);
		SetNetNum(0);

		SetLogicNum(0);
		SetSQLNum(0);
	}

	/**
	 * Enabling an enabled series or disabling a disabled one does nothing. Re-enabling after a
	 * removal creates a new series with none of the earlier points.
	 */
	public void SetCanAddUserNum(boolean b) {
		if	(b && m_UserNum == null) {
			m_UserNum = this.AddTimeSeries("UserNum", Color.RED);
		} else if (b == false && m_UserNum != null) {
			this.RemoveTimeSeries(m_UserNum);
			m_UserNum = null;
		}
	}

	/**
	 * Off by default from the constructor, so its values are dropped until it is enabled.
	 */
	public void SetCanAddNetInputBuffer(boolean b) {
		if	(b && m_NetInputBuffer == null) {
			m_NetInputBuffer = this.AddTimeSeries("NetInputBuffer", Color.BLUE);
		} else if (b == false && m_NetInputBuffer != null) {
			this.RemoveTimeSeries(m_NetInputBuffer);
			m_NetInputBuffer = null;
		}
	}

	public void SetCanAddNetOutputBuffer(boolean b) {
		if	(b && m_NetOutputBuffer == null) {
			m_NetOutputBuffer = this.AddTimeSeries("NetOutputBuffer", Color.GREEN);
		} else if (b == false && m_NetOutputBuffer != null) {
			this.RemoveTimeSeries(m_NetOutputBuffer);
			m_NetOutputBuffer = null;
		}
	}

	public void SetCanAddLogicUseTime(boolean b) {
		if	(b && m_LogicUseTime == null) {
			m_LogicUseTime = this.AddTimeSeries("LogicUseTime", new Color(128, 0, 128));
		} else if (b == false && m_LogicUseTime != null) {
			this.RemoveTimeSeries(m_LogicUseTime);
			m_LogicUseTime = null;
		}
	}

	public void SetCanAddNetNum(boolean b) {
		if	(b && m_NetNum == null) {
			m_NetNum = this.AddTimeSeries("NetNum", Color.MAGENTA);
		} else if (b == false && m_NetNum != null) {
			this.RemoveTimeSeries(m_NetNum);
			m_NetNum = null;
		}
	}

	public void SetCanAddLogicNum(boolean b) {
		if	(b && m_LogicNum == null) {
			m_LogicNum = this.AddTimeSeries("LogicNum", Color.GREEN);
		} else if (b == false && m_LogicNum != null) {
			this.RemoveTimeSeries(m_LogicNum);
			m_LogicNum = null;
		}
	}

	public void SetCanAddSQLNum(boolean b) {
		if	(b && m_SQLNum == null) {
			m_SQLNum = this.AddTimeSeries("SQLNum", new Color(128, 128, 0));
		} else if (b == false && m_SQLNum != null) {
			this.RemoveTimeSeries(m_SQLNum);
			m_SQLNum = null;
		}
	}

	public void SetCanAddLinkNum(boolean b) {
		if	(b && m_LinkNum == null) {
			m_LinkNum = this.AddTimeSeries("LinkNum", Color.PINK);
		} else if (b == false && m_LinkNum != null) {
			this.RemoveTimeSeries(m_LinkNum);
			m_LinkNum = null;
		}
	}

	/**
	 * Toggles the LogicSQLListNum series, which SetLoginSQLListNum feeds.
	 */
	public void SetCanAddLogicListNum1(boolean b) {
		if	(b && m_LogicSQLListNum == null) {
			m_LogicSQLListNum = this.AddTimeSeries("LogicSQLListNum", new Color(0, 128, 128));
		} else if (b == false && m_LogicSQLListNum != null) {
			this.RemoveTimeSeries(m_LogicSQLListNum);
			m_LogicSQLListNum = null;
		}
	}

	/**
	 * Toggles the LogicNetListNum series, which SetLoginNetListNum feeds.
	 */
	public void SetCanAddLogicListNum2(boolean b) {
		if	(b && m_LogicNetListNum == null) {
			m_LogicNetListNum = this.AddTimeSeries("LogicNetListNum", new Color(0, 128, 0));
		} else if (b == false && m_LogicNetListNum != null) {
			this.RemoveTimeSeries(m_LogicNetListNum);
			m_LogicNetListNum = null;
		}
	}

	public void SetCanAddSQLListNum(boolean b) {
		if	(b && m_SQLListNum == null) {
			m_SQLListNum = this.AddTimeSeries("SQLListNum", Color.YELLOW);
		} else if (b == false && m_SQLListNum != null) {
			this.RemoveTimeSeries(m_SQLListNum);
			m_SQLListNum = null;
		}
	}

	public void SetCanSQLUseTime(boolean b) {
		if	(b && m_SQLUseTime == null) {
			m_SQLUseTime = this.AddTimeSeries("SQLUseTime", Color.GRAY);
		} else if (b == false && m_SQLUseTime != null) {
			this.RemoveTimeSeries(m_SQLUseTime);
			m_SQLUseTime = null;
		}
	}

	/**
	 * Each setter widens its int or long to double for AddValue. The point is queued and drawn on
	 * the next timer tick.
	 */
	public void SetUserNum(int n) {
		if (m_UserNum != null) {
			this.AddValue(m_UserNum, n);
		}
	}

	/**
	 * Widening long to double is exact only up to 2^53 in magnitude; larger values are rounded.
	 */
	public void SetInputBuffer(long sz) {
		if (m_NetInputBuffer != null) {
			this.AddValue(m_NetInputBuffer, sz);
		}
	}

	public void SetOutputBuffer(long sz) {
		if (m_NetOutputBuffer != null) {
			this.AddValue(m_NetOutputBuffer, sz);
		}
	}

	public void SetLogicUseTime(long tm) {
		if (m_LogicUseTime != null) {
			this.AddValue(m_LogicUseTime, tm);
		}
	}

	public void SetNetNum(long num) {
		if (m_NetNum != null) {
			this.AddValue(m_NetNum, num);
		}
	}

	public void SetLogicNum(long num) {
		if (m_LogicNum != null) {
			this.AddValue(m_LogicNum, num);
		}
	}

	public void SetSQLNum(long num) {
		if (m_SQLNum != null) {
			this.AddValue(m_SQLNum, num);
		}
	}

	public void SetLinkNum(int num) {
		if (m_LinkNum != null) {
			this.AddValue(m_LinkNum, num);
		}
	}

	/**
	 * Feeds the series toggled by SetCanAddLogicListNum1.
	 */
	public void SetLoginSQLListNum(int num) {
		if (m_LogicSQLListNum != null) {
			this.AddValue(m_LogicSQLListNum, num);
		}
	}

	public void SetLoginNetListNum(int num) {
		if (m_LogicNetListNum != null) {
			this.AddValue(m_LogicNetListNum, num);
		}
	}

	public void SetSQLListNum(int num) {
		if (m_SQLListNum != null) {
			this.AddValue(m_SQLListNum, num);
		}
	}

	public void SetSQLUseTime(int tm) {
		if (m_SQLUseTime != null) {
			this.AddValue(m_SQLUseTime, tm);
		}
	}

	/**
	 * Example: SetValue("SetUserNum", "42") finds SetUserNum(int), parses 42 with Integer.parseInt
	 * and invokes it. Names that are not found, methods without exactly one parameter and
	 * parameter types other than int or long are ignored.
	 */
	public void SetValue(String fnName, String value) {
		Method m = _GetMethod(fnName);
		if (null == m) {
			return;
		}
		Type[] ts = m.getGenericParameterTypes();
		if (ts.length != 1) {
			return;
		}
		Object param = null;
		// Parameter types are compared with the primitive class objects, so a boolean setter such
		// as SetCanAddUserNum falls through to the return below. Text that does not parse throws
		// NumberFormatException here, outside the try.
		if (ts[0] == long.class) {
			param = Long.parseLong(value);
		} else if (ts[0] == int.class) {
			param = Integer.parseInt(value);
		} else {
			return;
		}
		try {
			// Exceptions from reflection or from the setter itself are printed, not rethrown.
			m.invoke(this, param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Searches all public methods, inherited ones included, and returns the first with a matching
	 * name. For overloaded names, getMethods does not define which overload comes first.
	 */
	private Method _GetMethod(String fnName) {
		Method[] methods = this.getClass().getMethods();
		for(Method m: methods) {
			if (m.getName().equals(fnName)) {
				return m;
			}
		}
		return null;
	}
}
