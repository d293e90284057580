/*
 * Stand-in for the offer-wall SDK's points callback (see AppConnect): the SDK reports the balance here.
 */
package com.fentalix;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
