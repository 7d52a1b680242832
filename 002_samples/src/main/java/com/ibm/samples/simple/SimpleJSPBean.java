package com.ibm.samples.simple;

/******************************************************************************************** 
 ** This is a basic bean class. The properties of the bean are defined by the 
 ** methods "getXyz" and "setXyz" where "Xyz" is the property name.
 ** Bean properties can be defined for any named type that can be retreived
 ** using a java access modifier in your class.
 ********************************************************************************************/

public class SimpleJSPBean
{
  //Any instance properties
  private String _message;

  //Property "Message" can only be set by using the set Method with the suffix
  //of the variable name (message).
  public void setMessage(String msg)
    {
      // No copy or check is made, so null is stored as given and later shown as an empty string by
      // the view bean.
      _message = msg;
    }

  //Property "Message" can only be accessed by using the get Method with the
  //suffix of the variable name (message).
  public String getMessage()
    {
      // Returns null until setMessage has been called with a value.
      return _message;
    }

}
