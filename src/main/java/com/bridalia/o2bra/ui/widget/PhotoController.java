/*
 * Contract for reading and editing a list of photo path strings.
 */
package com.bridalia.o2bra.ui.widget;

import java.util.List;

public interface PhotoController {

  List<String> getList();

  void setList(List<String> list);

  void append(List<String> list);

  void delete(int position);

  void deleteAll();

}
