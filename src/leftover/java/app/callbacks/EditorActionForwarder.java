/*
 * Relays an editor action to the static n76.a with the stored handler and EditText. It returns
 * that result, which tells the framework whether the action was consumed.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import yads.n76;

public final class EditorActionForwarder implements TextView.OnEditorActionListener {
  public final n76 handler;

  public final EditText editText;

  public EditorActionForwarder(n76 handler, EditText editText) {
    this.handler = handler;
    this.editText = editText;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return n76.a(this.handler, this.editText, view, actionId, event);
  }
}
