// Stand-in for the Umeng share SDK's (com.umeng.socialize, not served here) SnsPlatform: one entry
// of the share board; mKeyword names it (a platform's name, or the keyword of an added button).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
  public String mShowWord;
  public String mKeyword;

  public SnsPlatform(String showWord, String keyword) {
    mShowWord = showWord;
    mKeyword = keyword;
  }
}
