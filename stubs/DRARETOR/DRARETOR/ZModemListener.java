package DRARETOR.DRARETOR;

/**
 * Stand-in for the serial library's ZModem listener: the callbacks a transfer reports to.
 * ZModemReceiver reports only onFileStart, onProgress and onFinish.
 */
public interface ZModemListener {

	default void transferBegin(int type, String fname, long fileSize) {
	}

	default void transferData(int type, long currentBytes, int length) {
	}

	default void transferDone(int type) {
	}

	default void onFileStart(String fname, long fileSize) {
	}

	default void onProgress(long currentBytes) {
	}

	default void onFinish() {
	}
}
