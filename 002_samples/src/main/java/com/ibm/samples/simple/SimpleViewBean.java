package com.ibm.samples.simple;

/********************************************************************************************
 ** This class is simply a view bean. The purpose of the viewbean is to allow for separate
 ** handling of the RPC-style bean properties allowing you to reuse your code or hand off 
 ** your regular bean to other developers without changing the business logic.
 ********************************************************************************************/
public class SimpleViewBean
{
  //Instance variables
  protected SimpleJSPBean bean = new SimpleJSPBean();

  //Return a reference to the actual bean in case you need to access any additional functions 
  //or data from within your JSP file
  public SimpleJSPBean getBean()
    {
      return bean;
    }

  //Wrap the bean property so that we can work purely in strings instead of any type of bean property.
  //Note that this does not do any kind of localization.
  public String getMessage()
    {
      // Reads through getBean() so a subclass that overrides it changes where the message comes
      // from.
      return massageOutput(getBean().getMessage());
    }

  //Wrap the bean property using a setXxx method so we can manipulate the input in any desired way
  public void setMessage(String Msg)
    {
      // The value is passed on unchanged, so null here reads back as "" from getMessage.
      getBean().setMessage(Msg);
    }

  //Note the use of "protected" to prevent access. A more desirable use of this would be the 
  //"friendly" specifier so that other classes in the same package can access the method.
  //This method is used to convert the bean property into a standard form, in this case
  //a string; null becomes an empty string.
  protected String massageOutput(Object in)
    {
      // Null maps to "" so a JSP never prints the word null; any other object uses its own
      // toString.
      String out = (in != null ? in.toString() : "");

      return out;
    }

}
