// Stand-in for a clear-text control of a text field (a library type): the field it clears and what happens after.
package inputs;

import android.widget.EditText;

public class ClearableInput {
    public EditText editText;

    public void onTextCleared() {
    }
}
