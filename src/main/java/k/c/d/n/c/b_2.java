package k.c.d.n.c;

/**
 * Byte grid stored by row, so cells are read and written as a[y][x], with x the column and y the
 * row.
 */
public final class b_2
{
 public final byte[][] a;

 public final int b;
 public final int c;

 /**
  *
  * @param _width ширина массива
  * @param _height высота массива
  */
 public b_2(int _width, int _height)
 {
  a = new byte[_height][_width];

  b = _width;
  c = _height;
 }

 /**
  * Получение значения по заданным координатам
  * @return значение
  */
 public byte a(int x, int y)
 {
   return a[y][x];
 }

 /**
  * Установка значения по заданным координатам
  */
 public void b(int x, int y, int value)
 {
	 a[y][x] = (byte)value;
 }
 
 /**
  * Установка значения по заданным координатам
  */
 public void c(int x, int y, boolean value)
 {
   a[y][x] = (byte)(value ? 1 : 0);
 }

 /**
  * Строковое представление массива
  * @return строка
  */
 public String toString()
 {
   // Each cell prints as two characters and each row adds a newline; a 3x2 grid gives 12 + 2 = 14
   // characters.
   StringBuilder result = new StringBuilder(b*2*c + 2);
   for(int row = 0; row < c; row++)
   {
    byte[] rowB = a[row];
    for(int col = 0; col < b; col++)
     switch(rowB[col])
     {
     case 0:
    	 result.append(" 0");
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
