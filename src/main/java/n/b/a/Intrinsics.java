package n.b.a;

import java.util.Arrays;

public class Intrinsics {
    
    /**
     * Always throws and never returns normally.
     */
    public static void throwParameterIsNullException(String parameterName) {
        
        // After getStackTrace and this method, the third frame is the method whose parameter is
        // null; it is named in the message.
        StackTraceElement element = Thread.currentThread().getStackTrace()[2];
        String className;
        String methodName;
        
        className = element.getClassName();
        methodName = element.getMethodName();
        
        // Created inside this method, so its own trace begins with frames of this class.
        IllegalArgumentException throwable = new IllegalArgumentException(
                "Parameter specified as non-null is null: method " + className + '.'
                        + methodName + ", parameter " + parameterName);
        String nameToDetect = Intrinsics.class.getName();
        
        StackTraceElement[] stackTrace2 = throwable.getStackTrace();
        // index of the last frame belonging to this class
        int index = -1;
        for (int i = 0, len = stackTrace2.length; i < len; i++) {
            // Later matches overwrite earlier ones.
            if (nameToDetect.equals(stackTrace2[i].getClassName())) {
                index = i;
            }
        }
        // Frames up to and including this class are dropped, so the trace starts at the caller. If
        // no frame matches, index becomes 0 and the whole trace is kept.
        index = index + 1;
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace2, index, stackTrace2.length));
        // Unchecked, so the void signature needs no throws clause.
        throw throwable;
    }
    
}
