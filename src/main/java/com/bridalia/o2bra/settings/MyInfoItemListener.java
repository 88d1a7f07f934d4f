package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.adapter.BodyShapeListener;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

/**
 * Listener for interactions with body shape (stature) items in the user info
 */
class MyInfoItemListener implements BodyShapeListener {
  final MyInfoActivity activity;

  MyInfoItemListener(MyInfoActivity activity) {
    this.activity = activity;
  }

  /** Opens the stature step for the selected item. */
  @Override
  public void onItemSelected(SomatoTypes selectedItem) {
    // Forwards the tapped item unchanged. The listener keeps no state of its own, so every call
    // acts on the activity.
    activity.openStatureStep(true, selectedItem);
  }

  /** Asks the activity to confirm deleting the given body shape. */
  @Override
  public void delete(SomatoTypes selectedItem) {
    activity.confirmDelete(selectedItem);
  }
}
