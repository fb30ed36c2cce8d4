/*
 * Holds a lottery ticket of 12 boxes, each with six slots for numbers 1–49, plus seven extra
 * digits and three add-on flags. The string constructor reads the comma-separated form that
 * toString writes: 72 slot values, one digit token, then three booleans. getBox and getNumber turn
 * a touch point into a box and number on a grid scaled by Constants.density, and getPixelCorner
 * maps the other way. Completeness and price checks count, per box, how many slots hold a value
 * from 1 to 49.
 */
package telvinix.de.lotto.model;

import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;
import java.util.StringTokenizer;

import telvinix.de.lotto.Constants;

public class Play
{
  /**
   * Indexed [box 0–11][slot 0–5]; -1 marks an empty slot.
   */
  private int[][] choice = new int[12][6];

  /**
   * Digits 0–9 once chosen; -1 means not yet set.
   */
  public int[] spiel77;

  public boolean playSuper6;

  public boolean playSpiel77;

  public boolean   playSpirale;

  public Play()
  {
    super();
    for (int i = 0; i < 12; i++)
    {
      for (int j = 0; j < 6; j++)
        choice[i][j] = -1;
    }
    // The field has no initializer, so this branch runs in every no-argument construction.
    if (spiel77 == null)
    {
      spiel77 = new int[7];
      for (int i = 0; i < 7; i++)
        spiel77[i] = -1;
    }
  }

  public Play(String choiceString)
  {
    super();

    for (int i = 0; i < 12; i++)
    {
      for (int j = 0; j < 6; j++)
        this.choice[i][j] = -1;

    }
    // Tokens must come in the order toString writes them; a short string makes nextToken throw
    // NoSuchElementException, and a non-number throws NumberFormatException.
    StringTokenizer stringTokenizer = new StringTokenizer(choiceString, ",");
    for (int i = 0; i < choice.length; i++)
    {
      for (int j = 0; j < choice[0].length; j++)
      {
        this.choice[i][j] = Integer.parseInt(stringTokenizer.nextToken());
      }
    }
    String tmp77 = stringTokenizer.nextToken();

    spiel77 = new int[7];
    // Only a seven-character token is split into digits; unset digits were written as "-1" each,
    // giving 14 characters, so they come back as -1 here.
    if (tmp77.length() == 7)
    {
      for (int i = 0; i < 7; i++)
      {
        // A digit is read only while the flag tokens still follow; toString always writes them.
        if (stringTokenizer.hasMoreTokens())
          spiel77[i] = Integer.parseInt("" + tmp77.charAt(i));
      }
    }
    else
    {
      for (int i = 0; i < 7; i++)
        spiel77[i] = -1;
    }

    // Missing flags leave the add-ons off instead of failing.
    if (stringTokenizer.hasMoreTokens())
      playSuper6 = Boolean.parseBoolean(stringTokenizer.nextToken());
    if (stringTokenizer.hasMoreTokens())
      playSpiel77 = Boolean.parseBoolean(stringTokenizer.nextToken());
    if (stringTokenizer.hasMoreTokens())
      playSpirale = Boolean.parseBoolean(stringTokenizer.nextToken());
  }

  /**
   * Returns false for a box outside 0–11 or a number outside 1–49 instead of indexing the array.
   */
  public boolean has(int box, int number)
  {
    boolean result = true;
    if (box < 0 || box > 11 || number < 1 || number > 49)
      return false;

    for (int i = 0; i < 6; i++)
      if (choice[box][i] == number)
        return result;

    return false;
  }

  /**
   * Writes into the first -1 slot. The number is stored as given, so the caller must keep it in
   * 1–49 and not already in the box.
   */
  public boolean add(int box, int number)
  {
    boolean result = false;
    if (!isOpen(box))
      return result;

    for (int i = 0; i < 6; i++)
    {
      if (choice[box][i] == -1)
      {
        choice[box][i] = number;
        return true;
      }
    }
    return result;
  }

  /**
   * Clears only the first slot equal to the number; the box is not range-checked.
   */
  public boolean remove(int box, int number)
  {
    boolean result;
    for (int i = 0; i < 6; i++)
    {
      if (choice[box][i] == number)
      {
        choice[box][i] = -1;
        result = true;
        return result;
      }
    }
    result = false;
    return result;
  }

  /**
   * Fills all 12 boxes with six distinct numbers. Each pick comes from oft with chance 2 in 5 and
   * otherwise from selten.
   */
  public static Play makeOptimized()
  {
    int[] selten =
    { 1, 8, 14, 15, 16, 20, 21, 22, 23, 28, 29, 31, 34, 35, 36, 37, 40, 42, 43, 44, 45, 46, 47, 48, 49 };
    int[] oft =
    { 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 17, 18, 19, 24, 25, 26, 27, 30, 32, 33, 38, 39, 41 };
    // Seeded from the clock, so each call gives a different ticket.
    Random ran = new Random(System.currentTimeMillis());
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    Play play = new Play();
    int r;
    for (int i = 0; i < 12; i++)
    {
      numbers.clear();
      // Repeats draws until six distinct numbers are found, since a number already in the list is
      // skipped.
      while (numbers.size() < 6)
      {
        if (ran.nextInt(5) < 2)

          r = oft[ran.nextInt(oft.length)];
        else
          r = selten[ran.nextInt(selten.length)];
        if (!numbers.contains(r))
        {
          numbers.add(r);
        }

      }
      for (int j = 0; j < numbers.size(); j++)
      {
        // Writes through getChoice straight into the new ticket's array.
        play.getChoice()[i][j] = numbers.get(j);
      }
    }
    return play;
  }

  /**
   * True when any slot is outside 1–49, that is when the box still has room; a box above 11 gives
   * false.
   */
  public boolean isOpen(int box)
  {
    boolean result = false;
    if (box > 11)
      return result;

    for (int i = 0; i < 6; i++)
    {
      if (choice[box][i] < 1 || choice[box][i] > 49)
        return true;
    }
    return result;
  }

  /**
   * Cells are 14×density wide and 18×density tall, with y shifted by 3 pixels; seven columns make
   * one box, and cell rows 7 and up are the lower six boxes. Example at density 1, point (200,
   * 150): column 200/14 = 14, box 14/7 = 2; row 153/18 = 8, which is 7 or more, so box 2 + 6 = 8.
   * Points with y above 551 give -1.
   */
  public static int getBox(Point pixel)
  {
    int result;
    if (pixel.y > 551)
      result = -1;
    else
    {
      result = (int) (pixel.x / (14 * Constants.density));
      int y = (int) ((pixel.y + 3) / (18 * Constants.density));
      if (y < 7)
        result = result / 7;
      else
        result = result / 7 + 6;
    }
    return result;
  }

  /**
   * Number = (row within box) × 7 + (column within box) + 1. Same point (200, 150): column 14 % 7
   * = 0, row 8 % 7 = 1, so 1×7 + 0 + 1 = 8.
   */
  public static int getNumber(Point pixel)
  {
    int result;
    if (pixel.y > 551)
      result = -1;
    else
    {
      int x = (int) (pixel.x / (14 * Constants.density));
      int y = (int) ((pixel.y + 3) / (18 * Constants.density));
      x = x % 7;
      result = y % 7 * 7 + x + 1;
    }
    return result;
  }

  /**
   * Each box spans 98×density (14×7) across, with a 3×density margin; boxes 6–11 start
   * 122.5×density lower, and rows are 17.5×density apart. Box 8, number 8 at density 1: x = 3 +
   * 2×98 + 0 = 199, y = 3 + 122.5 + 1×17.5 = 143.
   */
  public static Point getPixelCorner(int box, int number, View view)
  {
    float x = 3 * Constants.density;
    float y = 3 * Constants.density;
    x += (box % 6) * 14 * 7 * Constants.density;
    x += ((number - 1) % 7) * 14 * Constants.density;

    if (box > 5)
      y += 122.5 * Constants.density;
    y += ((number - 1) / 7) * 17.5 * Constants.density;

    return new Point((int) x, (int) y);
  }

  /**
   * True only when all six slots of box i hold 1–49.
   */
  public boolean has6crosses(int i)
  {
    boolean complete = true;
    for (int j = 0; j < 6; j++)
    {
      if (getChoice()[i][j] < 1 || getChoice()[i][j] > 49)
      {
        complete = false;
        break;
      }
    }
    return complete;
  }

  /**
   * A box with one to five crosses makes the ticket incomplete; empty and full boxes both pass. A
   * ticket with no crosses and no add-ons therefore counts as complete.
   */
  public boolean isComplete()
  {
    boolean result = false;
    for (int i = 0; i < 12; i++)
    {
      int cnt = 0;
      for (int j = 0; j < 6; j++)
      {
        if (getChoice()[i][j] > 0 && getChoice()[i][j] < 50)
          cnt++;
      }
      if (cnt < 6 && cnt > 0)
        return result;
    }
    if (isSpiel77AndSuper6Complete())
      result = true;

    return result;
  }

  /**
   * With no add-on switched on this is always true; otherwise all seven digits must be 0–9, and a
   * null array counts as incomplete.
   */
  public boolean isSpiel77AndSuper6Complete()
  {
    boolean result = true;
    if (playSpiel77 || playSuper6 || playSpirale)
    {
      if (spiel77 != null)
      {
        for (int i = 0; i < spiel77.length; i++)
          if (spiel77[i] < 0||spiel77[i]>9)
            return false;
      }
      else
        result = false;
    }
    return result;
  }

  /**
   * Returns one-based box numbers (i + 1) of partly filled boxes.
   */
  public ArrayList<Integer> getIncompleteFields()
  {
    ArrayList<Integer> incompletes = new ArrayList<Integer>();
    for (int i = 0; i < 12; i++)
    {
      int cnt = 0;
      for (int j = 0; j < 6; j++)
      {
        if (getChoice()[i][j] > 0 && getChoice()[i][j] < 50)
          cnt++;
      }
      if (cnt < 6 && cnt > 0)
        incompletes.add(i + 1);
    }
    return incompletes;
  }

  /**
   * Returns zero-based indices of full boxes; getPrice and isPlay6aus49 count them.
   */
  public ArrayList<Integer> getCompleteFields()
  {
    ArrayList<Integer> completes = new ArrayList<Integer>();
    for (int i = 0; i < 12; i++)
    {
      int cnt = 0;
      for (int j = 0; j < 6; j++)
      {
        if (getChoice()[i][j] > 0 && getChoice()[i][j] < 50)
          cnt++;
      }
      if (cnt == 6)
        completes.add(i);
    }
    return completes;
  }

  /**
   * The ticket is empty when it has no cross and either no add-on is on or its digits are not yet
   * complete.
   */
  public boolean isEmpty()
  {
    boolean hasCross = false;
    for (int i = 0; i < choice.length; i++)
    {
      for (int j = 0; j < choice[i].length; j++)
      {
        if (choice[i][j] > 0 && choice[i][j] < 50)
        {
          hasCross = true;
          break;
        }
      }
    }
    // With any add-on on and all seven digits set, a ticket with no crosses is not empty. The
    // break leaves only the inner loop, which does not change the result.
    return !hasCross && (((isPlaySpiel77() || isPlaySuper6() || isPlaySpirale()) && !isSpiel77AndSuper6Complete()) || (!isPlaySpiel77() && !isPlaySuper6() && !isPlaySpirale()));
  }

  /**
   * Returns the ticket's own array; callers that change it change the ticket.
   */
  public int[][] getChoice()
  {
    return choice;
  }

  /**
   * Stores the given array itself; every method indexes it as 12×6.
   */
  public void setChoice(int[][] choice)
  {
    this.choice = choice;
  }

  /**
   * Only full boxes are charged. Example: three full boxes and Spiel 77 on gives 3 ×
   * PRICE_PER_FIELD + PRICE_SPIEL_77; Spirale is added only when is_saturday is true.
   */
  public float getPrice(boolean is_saturday)
  {
    float price = getCompleteFields().size() * Constants.PRICE_PER_FIELD;
    if (isPlaySpiel77())
      price += Constants.PRICE_SPIEL_77;
    if (isPlaySuper6())
      price += Constants.PRICE_SUPER_6;
    if (isPlaySpirale() && is_saturday)
      price += Constants.PRICE_SPIRALE;
    return price;
  }

  public int[] getSpiel77()
  {
    return spiel77;
  }

  /**
   * Unset digits print as "-1", so the string can be longer than seven characters.
   */
  public String getSpiel77String()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < spiel77.length; i++)
    {
      sb.append("" + spiel77[i]);
    }
    return sb.toString();
  }

  /**
   * Stores the given array itself; isSpiel77AndSuper6Complete treats null as incomplete.
   */
  public void setSpiel77(int[] spiel77)
  {
    this.spiel77 = spiel77;
  }

  public boolean isPlay6aus49()
  {
    return getCompleteFields().size() > 0;
  }

  public boolean isPlaySpiel77()
  {
    return playSpiel77;
  }

  public void setPlaySpiel77(boolean playSpiel77)
  {
    this.playSpiel77 = playSpiel77;
  }

  public boolean isPlaySuper6()
  {
    return playSuper6;
  }

  public boolean isPlaySpirale()
  {
    return playSpirale;
  }

  public void setPlaySpirale(boolean playSpirale)
  {
    this.playSpirale = playSpirale;
  }

  public void setPlaySuper6(boolean playSuper6)
  {
    this.playSuper6 = playSuper6;
  }

  @Override
  public String toString()
  {
    // Each of the 72 slot values is followed by a comma, the digits follow with no separator, and
    // then come the three flags in the order Super 6, Spiel 77, Spirale, which is how Play(String)
    // reads them.
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < choice.length; i++)
    {
      for (int j = 0; j < choice[0].length; j++)
      {
        stringBuilder.append(choice[i][j]);
        stringBuilder.append(",");
      }
    }
    for (int i = 0; i < 7; i++)
      stringBuilder.append("" + spiel77[i]);

    stringBuilder.append(",");
    if (playSuper6)
      stringBuilder.append("true");
    else
      stringBuilder.append("false");
    stringBuilder.append(",");
    if (playSpiel77)
      stringBuilder.append("true");
    else
      stringBuilder.append("false");
    stringBuilder.append(",");
    if (playSpirale)
    {
      stringBuilder.append("true");
    }
    else
    {
      stringBuilder.append("false");
    }

    return stringBuilder.toString();
  }

}
