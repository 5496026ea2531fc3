/*
 * Two shared integer settings, a page size and a threshold, both ten.
 */
package com.dalritix.view;

public interface Constant
{
  int PAGE_SIZE = 10;
  int THRESHOLD = 10;
}
