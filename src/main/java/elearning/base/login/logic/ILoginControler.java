/*
 * Declares the login, activation-code and order-status operations that a login controller runs for
 * its callers.
 */
package elearning.base.login.logic;

import android.os.Bundle;

import elearning.base.framework.logic.ILogic;

public interface ILoginControler extends ILogic
{

	public void login(final String studentId, final String password);

	public void activateCode(final Bundle b);

	public void checkOrderStatus(final Bundle b);

}
