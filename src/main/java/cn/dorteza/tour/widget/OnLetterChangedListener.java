/*
 * Callback for LetterView; it receives "#" or a letter A–Z each time the touched slice changes.
 */
package cn.dorteza.tour.widget;

public interface OnLetterChangedListener {

	void onLetterChanged(String letter);
}
