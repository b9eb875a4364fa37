package elearning.base.login;

import elearning.base.login.activity.BasicLoginActivity;

/**
 * 登录页：本版本（JLDX）沿用 BasicLoginActivity 的登录与激活流程
 */
public class LoginActivity extends BasicLoginActivity {
}
