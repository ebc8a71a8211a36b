/**
 * A receiver of decoded packets; PacketSender hands each incoming frame to one of these.
 */
public abstract class BaseHandler {
	public abstract void dispatch(PacketBuffer packet, int command);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void reset();
}
