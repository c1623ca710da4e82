package k.c.d.n.c;

/**
 * Byte grid stored by row, so cells are read and written as bytes[y][x], with x the column and y the
 * row.
 */
public final class ByteMatrix
{
 public final byte[][] bytes;

 public final int width;
 public final int height;

 /**
  *
  * @param _width ширина массива
  * @param _height высота массива
  */
 public ByteMatrix(int _width, int _height)
 {
  // Rows come first, as bytes[height][width], to match the [y][x] access.
  bytes = new byte[_height][_width];

  width = _width;
  height = _height;
 }

 /**
  * Получение значения по заданным координатам
  * @return значение
  */
 public byte get(int x, int y)
 {
   // Out-of-range coordinates throw ArrayIndexOutOfBoundsException.
   return bytes[y][x];
 }

 /**
  * Установка значения по заданным координатам
  */
 public void set(int x, int y, int value)
 {
	 // Only the low 8 bits are kept, so 257 stores 1 and 255 stores -1.
	 bytes[y][x] = (byte)value;
 }
 
 /**
  * Установка значения по заданным координатам
  */
 public void set(int x, int y, boolean value)
 {
   bytes[y][x] = (byte)(value ? 1 : 0);
 }

 /**
  * Строковое представление массива
  * @return строка
  */
 public String toString()
 {
   // Each cell prints as two characters and each row adds a newline; a 3x2 grid gives 12 + 2 = 14
   // characters.
   StringBuilder result = new StringBuilder(width*2*height + 2);
   for(int row = 0; row < height; row++)
   {
    byte[] rowB = bytes[row];
    for(int col = 0; col < width; col++)
     switch(rowB[col])
     {
     case 0:
    	 result.append(" 0");
    	 // Here continue and break both move on to the next column, because nothing follows the
    	 // switch inside the loop.
    	 continue;
      case 1:
       result.append(" 1");
      break;
      // Any value other than 0 or 1 prints as two spaces.
      default:
       result.append("  ");
      break;
     }
    result.append('\n');
   }
   return result.toString();
 }
}
