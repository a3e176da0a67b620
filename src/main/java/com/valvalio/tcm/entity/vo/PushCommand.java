package com.valvalio.tcm.entity.vo;

/**
 * A command pushed to the app, e.g. {"cmd":"GETMESSAGE"}.
 */
public class PushCommand {

	private Cmd cmd;

	public enum Cmd {
		/** new messages wait on the server */
		GETMESSAGE,
		/** the account signed in elsewhere */
		OTHERLOGIN
	}

	public Cmd getCmd() {
		return cmd;
	}

	public void setCmd(Cmd cmd) {
		this.cmd = cmd;
	}
}
