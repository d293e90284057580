/*
 * On click, reports an "rktj" event with the entry's id through DataCollector and then opens the
 * entry through EntryHub. Both calls use the context of the EntranceItemView that created the
 * listener.
 */
package com.fentalix.entrance.view.freedom;

import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;

final class ItemClickListener
  implements View.OnClickListener
{
  private EntranceItemView itemView;

  private final Entry entry;

  ItemClickListener(EntranceItemView itemView, Entry entry)
  {
    this.itemView = itemView;
    this.entry = entry;
  }

  @Override
  public final void onClick(View view)
  {
    DataCollector.getInstance(this.itemView.context).reportEvent("rktj", this.entry.getId());
    EntryHub.getInstance(this.itemView.context).openEntry(this.itemView.context, this.entry);
  }
}
