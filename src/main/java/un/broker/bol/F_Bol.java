package un.broker.bol;

import java.awt.Color;

import so.i18n.IntlObj;
import so.kernel.core.FinderInfo;

/**
 * Cette classe permet de creer le Finder de l'ecran de recherche du BOL.
 * Les parametres mis ci-dessous correspondent a la taille de l'ecran
 * de recherche ainsi qu'a la taille de la fenetre 
 * de saisie des criteres de recherche. 
 * La methode <b>define_FinderModel</b> permet d'ajouter des criteres 
 * de recherche, ceux-ci peuvent etre associes a des datasets ou des 
 * datafields definis dans le document, ainsi qu'a des chaines Strings.
 * - 4 criteres : cuo/cod voy/dat ref
 */
public final class F_Bol 
				extends FinderInfo
				implements C_Bol
{

	/**
	 * Single shared finder instance. D_Bol.define_FinderModel registers it for every BOL document.
	 */
	public static final F_Bol finder = new F_Bol();

	/**
	 * Cette methode permet de definir le modele 
	 * associe au Finder de l'ecran de recherche.
	 * Ce modele a pour parametres:
	 * - defaultSize : taille par defaut du Finder
	 * - defaultCriteriaSize : taille par defaut de la fenetre de criteres du Finder
	 * - addFinder_SearchFld(donnee, label, type)
	 * 	 Ces methodes ajoutent un critere de recherche au Finder, les parametres de
	 * 	 ces methodes correspondent a la donnee designant le critere a utiliser, 
	 * au label de ce critere ainsi qu'a son type.
	 */
	
	protected void define_FinderModel()
	{
 	    // The first pair sizes the result window and the second sizes the criteria window.
 	    this.setDefaultSize(600, 450);
		this.setDefaultCriteriaSize(500, 400);
		this.setStatusSearching(true);

        // Search and view fields are declared in the same order: office code, voyage, date,
        // reference. The Date type and "Date" format keep the departure date searchable as a date,
        // not as text.
        addFinder_SearchFld(ds(CUO).de(COD), lng("Office code"),"so.kernel.core.types.String");
        addFinder_SearchFld(de(VOY), lng("Voyage number"),"so.kernel.core.types.String");
        addFinder_SearchFld(de(DAT), lng("Date departure"),"so.kernel.core.types.Date","Date");
	    addFinder_SearchFld(de(REF), lng("B/L reference"),"so.kernel.core.types.String");
		
		this.addFinder_ViewFld(ds(CUO).de(COD), lng("Office code"));  
		this.addFinder_ViewFld(de(VOY), lng("Voyage number"), 100, 60, 120);
		this.addFinder_ViewFld(de(DAT), lng("Date departure"), "Date");
		this.addFinder_ViewFld(de(REF), lng("B/L reference"));
		
		
		Color paleGray = new Color(238,238,238);  // BACKGROUND_COLOR
		Color gray = new Color(187,187,187);  // LINE_COLOR
		Color petrolBlue = new Color(168,189,222);
        Color darkBlue = new Color(0,102,153); 
		Color lightBlue = new Color(153,204,255); 

  		// Rows in the Registered state get a light grey background with black text. When selected,
  		// they get a blue background with white text.
  		finderResultSetColor     (ST_REGISTERED, paleGray    , Color.black);
        finderResultSelectedSetColor (ST_REGISTERED, darkBlue , Color.white);
		setResultBackground(Color.white);
		setResultGridColor(Color.white);
 		setShowGrid(false);
 		setShowHorizontalLines(false);
		setShowVerticalLines(true);
		setRowMargin(1);
		
	}
    /**
     * Labels are looked up by key in the "un.asybrk" resource, so each key above must exist there.
     */
    private static IntlObj  lng(String property)
    {
        return new IntlObj("un.asybrk",property);
    }
}
