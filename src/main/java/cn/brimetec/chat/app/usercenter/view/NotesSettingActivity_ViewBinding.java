/*
 * Connects NotesSettingActivity's notes field and commit button to their views by id, using the
 * decor view as root in the one-argument constructor, and clears them on unbind. A missing or
 * mistyped view fails the lookup, and a second unbind throws IllegalStateException.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class NotesSettingActivity_ViewBinding implements Unbinder {
  private NotesSettingActivity target;

  public NotesSettingActivity_ViewBinding(NotesSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotesSettingActivity_ViewBinding(NotesSettingActivity target, View source) {
    this.target = target;

    target.mEditNotes = Utils.findRequiredViewAsType(source, R.id.edit_notes, "field 'mEditNotes'", EditText.class);
    target.mButtonCommit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'mButtonCommit'", Button.class);
  }

  @Override
  public void unbind() {
    NotesSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditNotes = null;
    target.mButtonCommit = null;
  }
}
