/*
 * Event contract: a name and one of three type codes.
 */
package kz.lanvaro.synergy.datasource.event;

public interface IEvent {
	public final int API_EVENT  = 0;
	public final int DOC_EVENT = 1;
	public final int WORK_EVENT = 2;
	public String getEventName();
	public int getType();
}
