/*
 * Base for request callbacks; every hook is a no-op, so subclasses override only the stages they
 * need.
 */
package cn.dorteza.tour.http;

/**
 * 请求回调，都在主线程执行：先onStart，再onSuccess或onFailure，最后onFinish。
 */
public abstract class ApiCallback<T> {

	protected void onStart() {
	}

	protected void onSuccess(T t) {
	}

	protected void onFailure(Throwable t, String strMsg) {
	}

	protected void onFinish() {
	}
}
