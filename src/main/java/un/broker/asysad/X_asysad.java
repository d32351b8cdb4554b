/*
 * Builds one Document2XMLSpec that lays out a declaration document as XML. It has a single root
 * element with one child per general segment, and nested elements below them. Each leaf gives an
 * XML tag, a key path built from ds and de calls, and a value type: string, int, double, boolean,
 * date or time. createSpec builds the whole tree in one straight pass, keeping each parent element
 * in a local so its children can be attached to it. The static field holds the result, and
 * getDocumentToXMLSpec returns that same instance to every caller. The trim helper is applied only
 * to the Attached_documents branch, to switch off two flags on those elements.
 */
package un.broker.asysad;

import so.kernel.core.xml.Document2XMLSpec;

import static so.kernel.core.xml.Document2XMLSpec.de;
import static so.kernel.core.xml.Document2XMLSpec.ds;

/**
 * Has no instance state. Everything is static and is reached through getDocumentToXMLSpec.
 */
public class X_asysad {
	/**
	 * Set by the class's static initializer, so createSpec runs exactly once, before any call to
	 * getDocumentToXMLSpec can return. If createSpec throws, class initialization fails and every
	 * later use of the class fails too.
	 */
	private static Document2XMLSpec sp=createSpec();
	/**
	 * Returns the shared field itself, not a fresh spec. Any change a caller makes to it through
	 * Document2XMLSpec's methods is therefore seen by every later caller.
	 */
	public static Document2XMLSpec getDocumentToXMLSpec(){
		return sp;
	}
	/**
	 * Every createElement call takes the parent to attach to, the XML tag name, and a key path. A
	 * setter applied to the returned element then gives that leaf its value type. Elements that
	 * get no setter are used here only as parents. A parent local must be created before any child
	 * that names it, which is why each group opens with a createElement whose result is kept.
	 */
	private static Document2XMLSpec createSpec() {
		Document2XMLSpec sp=new Document2XMLSpec();
		// The root is the only element made with createRoot. Every other element in this method is
		// created with this root or one of its descendants as the parent.
		Document2XMLSpec.Element asysad=sp.createRoot("ASYCUDA");
		// The root carries the document's instanceId as an integer attribute, not as a child
		// element. QuotaId under Quota reads the same key as a string.
		sp.setAttributeInt(asysad,"id", de("instanceId"));
    	
    	//General Segment Release+>
    	Document2XMLSpec.Element release=sp.createElement(asysad, "Export_release", ds("RLS"));
    		// Date and time setters take a second argument. Every date and time leaf in this spec
    		// passes 3, so a new one would normally use the same value.
    		sp.setDate(sp.createElement(release, "Date_of_exit",de("DAT")), 3);
    		sp.setTime(sp.createElement(release, "Time_of_exit",de("TIM")), 3);
    		sp.setString(sp.createElement(release, "Actual_office_of_exit_code",ds("CUO").de("COD")));
    		sp.setString(sp.createElement(release, "Actual_office_of_exit_name",ds("CUO").de("NAM")));
    		// Exit_reference and Comments read REF and INF directly under RLS. Declarant and
    		// General_information reuse the same key names relative to their own parents.
    		sp.setString(sp.createElement(release, "Exit_reference",de("REF")));
    		sp.setString(sp.createElement(release, "Comments",de("INF")));

    	//General Segment Assessment notice +>
    	Document2XMLSpec.Element assessmentNotice=sp.createElement(asysad, "Assessment_notice", ds("AST"));
			// No setter is called, so this element and Global_tax_item declare only a container
			// with no leaf content of its own.
			sp.createElement(assessmentNotice, "Item_tax_total",ds("ITX"));//Item Tax Segment +>		
    		
		//General Segment Global taxes +>
    	Document2XMLSpec.Element globalTaxes=sp.createElement(asysad, "Global_taxes", ds("GTX"));
    		sp.createElement(globalTaxes, "Global_tax_item",ds("GLT"));//Global Tax Segment +>
    		
    	//****General Segment Property +>****
    	Document2XMLSpec.Element property=sp.createElement(asysad, "Property", ds("PTY"));
    		// Sad_flow is the only leaf read directly under PTY before the Forms and Nbers
    		// containers.
    		sp.setString(sp.createElement(property, "Sad_flow",de("FLW")));    		
    		//Number of forms +>
    		Document2XMLSpec.Element forms=sp.createElement(property, "Forms", ds("FRM"));
    			sp.setInt(sp.createElement(forms, "Number_of_the_form",de("NBR")));
    			sp.setInt(sp.createElement(forms, "Total_number_of_forms",de("TOT")));
    		//Number of items,packages,Loading lists +>
    		Document2XMLSpec.Element numbers=sp.createElement(property, "Nbers", ds("NBR"));
    			sp.setInt(sp.createElement(numbers, "Number_of_loading_lists",de("LDL")));
    			sp.setInt(sp.createElement(numbers, "Total_number_of_items",de("ITM")));
    			sp.setInt(sp.createElement(numbers, "Total_number_of_packages",de("PCK")));
    		sp.setString(sp.createElement(property, "Place_of_declaration",de("PLC")));
    		// The declaration date reads CDE. The Registration, Assessment and receipt dates below
    		// read DAT, each under its own container.
    		sp.setDate(sp.createElement(property, "Date_of_declaration",de("CDE")), 3);
    		sp.setInt(sp.createElement(property, "Selected_page",de("PAG")));
    		    		
    	//***General Segment Identification *** +>
    	Document2XMLSpec.Element identification=sp.createElement(asysad, "Identification", ds("IDE"));
			//Office Segment+>
			Document2XMLSpec.Element office=sp.createElement(identification, "Office_segment", ds("CUO"));
				// CUO with COD/NAM is reused under Transport for the border office. Both read the
				// same shape relative to different parents.
				sp.setString(sp.createElement(office, "Customs_clearance_office_code",de("COD")));
				sp.setString(sp.createElement(office, "Customs_Clearance_office_name",de("NAM")));
			//Type Segment+> 
			Document2XMLSpec.Element typOfdec=sp.createElement(identification, "Type", ds("TYP"));
				// The three Type leaves are all strings read directly under TYP.
				sp.setString(sp.createElement(typOfdec, "Type_of_declaration",de("SAD")));
				sp.setString(sp.createElement(typOfdec, "Declaration_gen_procedure_code",de("PRC")));
				sp.setString(sp.createElement(typOfdec, "Type_of_transit_document",de("TRS")));
			// Manifest_reference_number is a flat leaf of Identification, read from MAN, between
			// the Type and Registration containers.
			sp.setString(sp.createElement(identification, "Manifest_reference_number",de("MAN")));
			//Registration segment+>
			Document2XMLSpec.Element reg=sp.createElement(identification, "Registration", ds("REG"));
				sp.setString(sp.createElement(reg, "Serial_number",de("SER")));
				sp.setInt(sp.createElement(reg, "Number",de("NBR")));
				sp.setDate(sp.createElement(reg, "Date",de("DAT")), 3);						
			//Assessment segment+>
			Document2XMLSpec.Element ass=sp.createElement(identification, "Assessment", ds("AST"));
				sp.setString(sp.createElement(ass, "Serial_number",de("SER")));
				sp.setInt(sp.createElement(ass, "Number",de("NBR")));
				sp.setDate(sp.createElement(ass, "Date",de("DAT")), 3);
			//Receipt Segment +>
			Document2XMLSpec.Element rcp=sp.createElement(identification, "receipt", ds("RCP"));
				sp.setString(sp.createElement(rcp, "Serial_number",de("SER")));
				sp.setInt(sp.createElement(rcp, "Number",de("NBR")));
				sp.setDate(sp.createElement(rcp, "Date",de("DAT")), 3);
				
		//****General Segment Traders ***** +>	
		Document2XMLSpec.Element traders=sp.createElement(asysad, "Traders", ds("CMP"));
			//Exporter Segment+> Load Exporter Trader Segment 
			Document2XMLSpec.Element exporter=sp.createElement(traders,"Exporter", ds("EXP"));
				sp.setString(sp.createElement(exporter, "Exporter_code",de("COD")));
				sp.setString(sp.createElement(exporter, "Exporter_name",de("NAM")));
			//Consignee Segment+>
			Document2XMLSpec.Element consignee=sp.createElement(traders, "Consignee", ds("CON"));
				sp.setString(sp.createElement(consignee, "Consignee_code",de("COD")));
				sp.setString(sp.createElement(consignee, "Consignee_name",de("NAM")));
			//Financial Segment+>
			Document2XMLSpec.Element financial=sp.createElement(traders, "Financial", ds("FIS"));
				sp.setString(sp.createElement(financial, "Financial_code",de("COD")));
				sp.setString(sp.createElement(financial, "Financial_name",de("NAM")));
				
		//**** General Segment Declarant **** +>	
		Document2XMLSpec.Element declarant=sp.createElement(asysad, "Declarant", ds("DEC"));
			sp.setString(sp.createElement(declarant, "Declarant_code",de("COD")));
			sp.setString(sp.createElement(declarant, "Declarant_name",de("NAM")));
			sp.setString(sp.createElement(declarant, "Declarant_representative",de("REP")));
			//Reference Segment+>
			Document2XMLSpec.Element ref_dec=sp.createElement(declarant, "Reference", ds("REF"));
				// Reference/Number is a string, unlike the integer NBR leaves under Forms,
				// Registration and Seals.
				sp.setString(sp.createElement(ref_dec, "Number",de("NBR")));
				
		//****General Segment General information*****	+>
		Document2XMLSpec.Element generalinfo=sp.createElement(asysad, "General_information", ds("GEN"));
			//Country Segment+> The Country Segment has the following structure 
			Document2XMLSpec.Element country=sp.createElement(generalinfo, "Country", ds("CTY"));
				sp.setString(sp.createElement(country, "Country_first_destination",de("FLT")));
				sp.setString(sp.createElement(country, "Trading_country",de("TRD")));
				// Export Segment+>
				Document2XMLSpec.Element export=sp.createElement(country, "Export", ds("EPT"));
					sp.setString(sp.createElement(export, "Export_country_code",de("COD")));
					sp.setString(sp.createElement(export, "Export_country_name",de("NAM")));
					sp.setString(sp.createElement(export, "Export_country_region",de("CRG")));
				//Destination Segment+> The Destination Segment has the following structure
				Document2XMLSpec.Element destination=sp.createElement(country, "Destination", ds("DES"));
					sp.setString(sp.createElement(destination, "Destination_country_code",de("COD")));
					sp.setString(sp.createElement(destination, "Destination_country_name",de("NAM")));
					sp.setString(sp.createElement(destination, "Destination_country_region",de("CRG")));	
				sp.setString(sp.createElement(country, "Country_of_origin_name",de("ORG")));
			// Value_details is written as a double. The item-level Value_item reads
			// the same VDT key as a string.
			sp.setDouble(sp.createElement(generalinfo, "Value_details",de("VDT")));
			// The tag and the key here are both CAP.
			sp.setString(sp.createElement(generalinfo, "CAP",de("CAP")));	
			sp.setString(sp.createElement(generalinfo, "Additional_information",de("INF")));
			sp.setString(sp.createElement(generalinfo, "Comments_free_text",de("FRE")));
			
		//Transport Segment+> 	
		Document2XMLSpec.Element transport=sp.createElement(asysad, "Transport", ds("TPT"));
			//Means of transport Segment +>
			Document2XMLSpec.Element meansOfTransport=sp.createElement(transport, "Means_of_transport", ds("MOT"));
				//Departure / Arrival information Segment+> The information required for this Segment is the following: 
				Document2XMLSpec.Element departureArrival=sp.createElement(meansOfTransport,"Departure_arrival_information", ds("DPA"));
					sp.setString(sp.createElement(departureArrival, "Identity",de("NAM")));	
					sp.setString(sp.createElement(departureArrival, "Nationality",de("CTY")));	
				//Border information+> The information required for this Segment is the following: 
				Document2XMLSpec.Element border=sp.createElement(meansOfTransport,"Border_information",  ds("BRD"));
					sp.setString(sp.createElement(border, "Identity",de("NAM")));
					sp.setString(sp.createElement(border, "Nationality",de("CTY")));
					sp.setString(sp.createElement(border, "Mode",de("COD")));	
				// Inland_mode_of_transport is a leaf of Means_of_transport, not of
				// Border_information, so it reads INL relative to MOT.
				sp.setString(sp.createElement(meansOfTransport, "Inland_mode_of_transport",de("INL")));
			//Container Flag +>
			sp.setBoolean(sp.createElement(transport, "Container_flag",de("CTF")));
			//Delivery Terms +> Delivery Terms has the following structure
			Document2XMLSpec.Element deliveryterms=sp.createElement(transport, "Delivery_terms", ds("TOD"));
				sp.setString(sp.createElement(deliveryterms, "Code",de("COD")));
				sp.setString(sp.createElement(deliveryterms, "Place",de("PLC")));
				sp.setString(sp.createElement(deliveryterms,"Situation",de("SIT")));
			//Border Office Segement +> 
			Document2XMLSpec.Element border_off=sp.createElement(transport, "Border_office", ds("CUO"));
				sp.setString(sp.createElement(border_off, "Code",de("COD")));
				sp.setString(sp.createElement(border_off, "Name",de("NAM")));
			//Place of Loading Segment +>
			Document2XMLSpec.Element place=sp.createElement(transport, "Place_of_loading", ds("LOP"));
				sp.setString(sp.createElement(place, "Code",de("COD")));
				sp.setString(sp.createElement(place, "Name",de("NAM")));
				sp.setString(sp.createElement(place, "Country",de("CTY")));
			//Location of Goods +>
			sp.setString(sp.createElement(transport, "Location_of_goods",de("LOC")));	
			
		//General Segment Financial  +>	
		financial=sp.createElement(asysad, "Financial", ds("FIN"));
			//Financial Transaction Segment+>
			Document2XMLSpec.Element transaction=sp.createElement(financial, "Financial_transaction", ds("TRA"));
				// The two transaction leaves are tagged code1 and code2 and are integers read from
				// NA1 and NA2.
				sp.setInt(sp.createElement(transaction, "code1",de("NA1")));
				sp.setInt(sp.createElement(transaction, "code2",de("NA2")));
			//Bank Segment+> Bank Segment has the following structure
			Document2XMLSpec.Element bank=sp.createElement(financial, "Bank", ds("BNK"));
			sp.setString(sp.createElement(bank, "Code",de("COD")));
			sp.setString(sp.createElement(bank, "Name",de("NAM")));	
			sp.setString(sp.createElement(bank, "Branch",de("BRA")));	
			sp.setString(sp.createElement(bank, "Reference",de("FRE")));		
			//Terms Segment+> Terms Segment has the following structure
			Document2XMLSpec.Element terms=sp.createElement(financial, "Terms", ds("TOP"));
			sp.setString(sp.createElement(terms, "Code",de("COD")));
			sp.setString(sp.createElement(terms, "Description",de("NAM")));	
			// Total_invoice is written as a double, like the Amounts leaves.
			sp.setDouble(sp.createElement(financial, "Total_invoice",de("INV")));		
			// Deffered_payment_reference and Mode_of_payment are flat string leaves of Financial,
			// read from ACC and MPN.
			sp.setString(sp.createElement(financial, "Deffered_payment_reference",de("ACC")));	
			sp.setString(sp.createElement(financial, "Mode_of_payment",de("MPN")));	
			//Amounts Segment +> Amounts Segment has the following structure 
			Document2XMLSpec.Element amounts=sp.createElement(financial, "Amounts", ds("AMT"));
				sp.setDouble(sp.createElement(amounts, "Total_manual_taxes",de("MNL")));
				sp.setDouble(sp.createElement(amounts, "Global_taxes",de("FEE")));
				sp.setDouble(sp.createElement(amounts, "Totals_taxes",de("DTY")));
			//Guarantee Segment +> Guarantee Segement has the following structure
			Document2XMLSpec.Element guarantee=sp.createElement(financial, "Guarantee", ds("GTY"));
				sp.setString(sp.createElement(guarantee, "Name", de("NAM")));
				sp.setDouble(sp.createElement(guarantee, "Amount", de("AMT")));
				sp.setDate(sp.createElement(guarantee, "Date", de("DAT")), 3);
			//Excluded Country Segment+> Excluded Country Segment has the following structure 
			Document2XMLSpec.Element excludedCountry=sp.createElement(guarantee, "Excluded_country", ds("CTY"));
				sp.setString(sp.createElement(excludedCountry, "Code", de("COD")));
				sp.setString(sp.createElement(excludedCountry, "Name", de("NAM")));
				
		//Warehouse Segment +> 			
		Document2XMLSpec.Element warehouse=sp.createElement(asysad, "Warehouse", ds("WHS"));
			// Identification here is a leaf of Warehouse read from COD, unrelated to the
			// root-level Identification segment.
			sp.setString(sp.createElement(warehouse, "Identification", de("COD")));
			// Delay is an int read from TIM, the same key name Export_release maps to a time of
			// day.
			sp.setInt(sp.createElement(warehouse, "Delay", de("TIM")));
			
		//General Segment Transit +> 
		Document2XMLSpec.Element transit=sp.createElement(asysad, "Transit", ds("TRS"));
			//Principal Segment ::: Principal Segment has the following structure 
			Document2XMLSpec.Element principal=sp.createElement(transit, "Principal", ds("RSP"));
				sp.setString(sp.createElement(principal, "Code", de("COD")));
				sp.setString(sp.createElement(principal,  "Name",	 			de("NAM")));
				sp.setString(sp.createElement(principal,  "Representative", 	de("REP")));
			//Signature Segment::: Signature Segment has the following structure ::
			Document2XMLSpec.Element signature=sp.createElement(transit, "Signature", ds("SGT"));
				sp.setString(sp.createElement(signature, "Place", de("PLC")));
				sp.setDate(sp.createElement(signature, "Date", de("DAT")), 3);
			// Destination Segment::: Transit Destination Segment has the following structure ::
			Document2XMLSpec.Element transitDestination=sp.createElement(transit, "Destination", ds("DES"));
				// Office reads CUO here as a single leaf key, unlike the places where CUO is a
				// container over COD and NAM.
				sp.setString(sp.createElement(transitDestination, "Office", de("CUO")));
				sp.setString(sp.createElement(transitDestination, "Country", de("CTY")));
			// Seals Segment::: Seals Segment has the following structure ::
			Document2XMLSpec.Element seals=sp.createElement(transit, "Seals", ds("SLS"));
				// Seals Number is an int and Identity is a string read from IDE.
				sp.setInt(sp.createElement(seals, "Number", de("NBR")));
				sp.setString(sp.createElement(seals, "Identity", de("IDE")));
			sp.setString(sp.createElement(transit, "Result_of_control", de("CTL")));
			// Time_limit is a date, with the same second argument as every other date.
			sp.setDate(sp.createElement(transit, "Time_limit", de("LIM")), 3);
			sp.setString(sp.createElement(transit, "Officer_name", de("COF")));
			
		//Valuation Segment+> The Valuation Segment has the following structure 
		Document2XMLSpec.Element valuation=sp.createElement(asysad, "Valuation", ds("VGS"));
			// Calculation_working_mode is the only integer leaf of Valuation. The remaining
			// Valuation values are doubles, apart from the currency code and name strings.
			sp.setInt(sp.createElement(valuation, "Calculation_working_mode", de("WRK")));
			//Weight Segment +> Weight Segment has the following structure 
			Document2XMLSpec.Element weight=sp.createElement(valuation, "Weight", ds("WGT"));
				sp.setDouble(sp.createElement(weight, "Gross_weight", de("GRS")));
			// Total_cost and Total_CIF read CST and CIF directly under VGS. Valuation_item repeats
			// the same two keys under VIT.
			sp.setDouble(sp.createElement(valuation, "Total_cost", de("CST")));
			sp.setDouble(sp.createElement(valuation, "Total_CIF", de("CIF")));
			//Gs Invoice Segment+> The Gs Invoice Segment has the following structure 
			Document2XMLSpec.Element gsInvoice=sp.createElement(valuation, "Gs_Invoice", ds("INV"));
				// The six valuation cost groups (INV, EFR, IFR, INS, OTC, DED) share one shape.
				// Both amounts come from AMT (NMU national, FCX foreign) and the currency from CUR
				// (COD, NAM, RAT). Changing one group usually means changing all six, and the six
				// item-level copies under Valuation_item.
				sp.setDouble(sp.createElement(gsInvoice, "Amount_national_currency", ds("AMT").de("NMU")));
				sp.setDouble(sp.createElement(gsInvoice, "Amount_foreign_currency", ds("AMT").de("FCX")));
				sp.setString(sp.createElement(gsInvoice, "Currency_code", ds("CUR").de("COD")));
				sp.setString(sp.createElement(gsInvoice, "Currency_name", ds("CUR").de("NAM")));
				sp.setDouble(sp.createElement(gsInvoice, "Currency_rate", ds("CUR").de("RAT")));
			//Gs External Freight +> Gs External Freight
			Document2XMLSpec.Element gsExternalFreight=sp.createElement(valuation, "Gs_external_freight", ds("EFR"));
				sp.setDouble(sp.createElement(gsExternalFreight, "Amount_national_currency", ds("AMT").de("NMU")));
				sp.setDouble(sp.createElement(gsExternalFreight, "Amount_foreign_currency", ds("AMT").de("FCX")));
				sp.setString(sp.createElement(gsExternalFreight, "Currency_code", ds("CUR").de("COD")));
				sp.setString(sp.createElement(gsExternalFreight, "Currency_name", ds("CUR").de("NAM")));
				sp.setDouble(sp.createElement(gsExternalFreight, "Currency_rate", ds("CUR").de("RAT")));
			//Gs Internal Freight +> Gs Internal Freight
			Document2XMLSpec.Element gsInternalFreight=sp.createElement(valuation, "Gs_internal_freight", ds("IFR"));
				sp.setDouble(sp.createElement(gsInternalFreight, "Amount_national_currency", ds("AMT").de("NMU")));
				sp.setDouble(sp.createElement(gsInternalFreight, "Amount_foreign_currency", ds("AMT").de("FCX")));
				sp.setString(sp.createElement(gsInternalFreight, "Currency_code", ds("CUR").de("COD")));
				sp.setString(sp.createElement(gsInternalFreight, "Currency_name", ds("CUR").de("NAM")));
				sp.setDouble(sp.createElement(gsInternalFreight, "Currency_rate", ds("CUR").de("RAT")));
			//Gs Insurance +> Gs Insurance
			Document2XMLSpec.Element gsInsuranse=sp.createElement(valuation, "Gs_insurance", ds("INS"));
				sp.setDouble(sp.createElement(gsInsuranse, "Amount_national_currency", ds("AMT").de("NMU")));
				sp.setDouble(sp.createElement(gsInsuranse, "Amount_foreign_currency", ds("AMT").de("FCX")));
				sp.setString(sp.createElement(gsInsuranse, "Currency_code", ds("CUR").de("COD")));
				sp.setString(sp.createElement(gsInsuranse, "Currency_name", ds("CUR").de("NAM")));
				sp.setDouble(sp.createElement(gsInsuranse, "Currency_rate", ds("CUR").de("RAT")));
			//	Gs Other Cost +> Gs Other Cost
			Document2XMLSpec.Element gsOtherCost=sp.createElement(valuation, "Gs_other_cost", ds("OTC"));
				sp.setDouble(sp.createElement(gsOtherCost, "Amount_national_currency", ds("AMT").de("NMU")));
				sp.setDouble(sp.createElement(gsOtherCost, "Amount_foreign_currency", ds("AMT").de("FCX")));
				sp.setString(sp.createElement(gsOtherCost, "Currency_code", ds("CUR").de("COD")));
				sp.setString(sp.createElement(gsOtherCost, "Currency_name", ds("CUR").de("NAM")));
				sp.setDouble(sp.createElement(gsOtherCost, "Currency_rate", ds("CUR").de("RAT")));
			//Gs Deduction +> Gs Deduction
			Document2XMLSpec.Element gsDeduction=sp.createElement(valuation, "Gs_deduction", ds("DED"));
				sp.setDouble(sp.createElement(gsDeduction, "Amount_national_currency", ds("AMT").de("NMU")));
				sp.setDouble(sp.createElement(gsDeduction, "Amount_foreign_currency", ds("AMT").de("FCX")));
				sp.setString(sp.createElement(gsDeduction, "Currency_code", ds("CUR").de("COD")));
				sp.setString(sp.createElement(gsDeduction, "Currency_name", ds("CUR").de("NAM")));
				sp.setDouble(sp.createElement(gsDeduction, "Currency_rate", ds("CUR").de("RAT")));
			//Total. Total has the following structure ::
			Document2XMLSpec.Element gsTotal=sp.createElement(valuation, "Total", ds("TOT"));
				sp.setDouble(sp.createElement(gsTotal, "Total_invoice", de("FCX")));
				sp.setDouble(sp.createElement(gsTotal, "Total_weight", de("GRS")));
				
		//*************** Container Segment ***************+>
		Document2XMLSpec.Element ctnDsc=sp.createElement(asysad, "Container", ds("CTN"));
			// Item_Number reaches NBR through ITM under CTN, so it is resolved within the
			// container segment, not the root Item.
			sp.setInt(sp.createElement(ctnDsc, "Item_Number", ds("ITM").de("NBR")));
			sp.setString(sp.createElement(ctnDsc, "Container_identity", de("IDT")));
			sp.setString(sp.createElement(ctnDsc, "Container_type",	de("TYP")));
			sp.setString(sp.createElement(ctnDsc, "Empty_full_indicator", de("FUL")));	
			sp.setString(sp.createElement(ctnDsc, "Gross_weight", de("WTC")));
			sp.setString(sp.createElement(ctnDsc, "Goods_description", de("GDS")));			
			sp.setString(sp.createElement(ctnDsc, "Packages_type", ds("PKG").de("TYP")));
			sp.setString(sp.createElement(ctnDsc, "Packages_number", ds("PKG").de("NBR")));
			sp.setString(sp.createElement(ctnDsc, "Packages_weight", ds("PKG").de("WGT")));
			
		//************************** --- ITEM SEGMENT --- **************************+>
		
				Document2XMLSpec.Element item=sp.createElement(asysad, "Item", ds("ITM"));
					//Attached Documents Segment+>  Attached Documents Segment has the following structure
					Document2XMLSpec.Element att_doc=trim(sp.createElement(item, "Attached_documents", ds("ATD").ds("DOC")));
						sp.setString(trim(sp.createElement(att_doc, "Attached_document_code", de("COD"))));
						sp.setString(trim(sp.createElement(att_doc, "Attached_document_name", de("NAM"))));
						sp.setString(trim(sp.createElement(att_doc, "Attached_document_reference", de("REF"))));
						sp.setString(trim(sp.createElement(att_doc, "Attached_document_Authority", de("AUT"))));
						sp.setString(trim(sp.createElement(att_doc, "Attached_document_from_rule", de("RUL"))));
						// The attached document date is trimmed like its string siblings, and the
						// date argument is applied to the element that trim returns.
						sp.setDate(trim(sp.createElement(att_doc, "Attached_document_date", de("DAT"))),  3);					
					//Supplier Documents Segment+>	
					Document2XMLSpec.Element spl_doc=sp.createElement(asysad, "Supplier_documents", ds("SUPL"));
						sp.setString(sp.createElement(spl_doc, "Invoice_supplier_name", ds("INV").ds("SPL").de("NAM")));
						sp.setString(sp.createElement(spl_doc, "Invoice_supplier_country", ds("INV").ds("SPL").de("CTY")));
						sp.setString(sp.createElement(spl_doc, "Invoice_supplier_city", ds("INV").ds("SPL").de("CIT")));
						sp.setString(sp.createElement(spl_doc, "Invoice_supplier_street", ds("INV").ds("SPL").de("ADD")));
						sp.setString(sp.createElement(spl_doc, "Invoice_supplier_telephone", ds("INV").ds("SPL").de("TEL")));
						sp.setString(sp.createElement(spl_doc, "Invoice_supplier_fax", ds("INV").ds("SPL").de("FAX")));
						sp.setString(sp.createElement(spl_doc, "Invoice_supplier_zip_code", ds("INV").ds("SPL").de("ZIP")));
						sp.setString(sp.createElement(spl_doc, "Invoice_suppliert_email_address", ds("INV").ds("SPL").de("EML")));
					// Vehicle Details Segment+>
					Document2XMLSpec.Element vehicle=sp.createElement(asysad, "Vehicle", ds("VEHI"));
						sp.setString(sp.createElement(vehicle, "Vehicle_item_number", de("ITM")));
						sp.setString(sp.createElement(vehicle, "Vehicle_Tariff", de("TAR")));
						sp.setString(sp.createElement(vehicle, "Vehicle_chassis", de("CHS")));
						sp.setString(sp.createElement(vehicle, "Vehicle_engine", de("ENG")));
						sp.setString(sp.createElement(vehicle, "Vehicle_vin", de("VIN")));
						sp.setString(sp.createElement(vehicle, "Vehicle_seating", de("STG")));
						sp.setDouble(sp.createElement(vehicle, "Vehicle_tonnage", de("TON")));
						sp.setDouble(sp.createElement(vehicle, "Vehicle_cc", de("CC")));
						sp.setString(sp.createElement(vehicle, "Vehicle_mileage", de("MIL")));
						sp.setString(sp.createElement(vehicle, "Vehicle_year", de("YER")));
						sp.setString(sp.createElement(vehicle, "Vehicle_condition", de("CND")));
						sp.setString(sp.createElement(vehicle, "Vehicle_brand", de("BRN")));
						sp.setString(sp.createElement(vehicle, "Vehicle_type", de("TYP")));
						sp.setString(sp.createElement(vehicle, "Vehicle_colour", de("COL")));
						sp.setString(sp.createElement(vehicle, "Vehicle_picture", de("PIC")));
						
					//Previous Item Segment+> Previous Item Segment has the following structure
					Document2XMLSpec.Element intItem=sp.createElement(asysad, "PreviousItem", ds("INT"));
						sp.setInt(sp.createElement(intItem, "Packages_number", ds("PCK").de("NBR")));
						sp.setInt(sp.createElement(intItem, "Previous_Packages_number", ds("PCP").de("NBR")));
						// These three leaves share the TAR, HSC prefix. PreviousItem names NB2
						// Commodity_code, whereas the item HScode container below names NB1
						// Commodity_code.
						sp.setString(sp.createElement(intItem, "Hs_code", ds("TAR").ds("HSC").de("NB1")));
						sp.setString(sp.createElement(intItem, "Commodity_code", ds("TAR").ds("HSC").de("NB2")));
						sp.setInt(sp.createElement(intItem, "Previous_item_number", ds("TAR").ds("HSC").de("ART")));
						sp.setString(sp.createElement(intItem, "Goods_origin", ds("GDS").ds("ORG").de("CTY")));
						sp.setDouble(sp.createElement(intItem, "Net_weight", ds("VIT").ds("WGT").de("NET")));
						sp.setDouble(sp.createElement(intItem, "Prev_net_weight", ds("VIP").ds("WGT").de("NET")));
						// The four Prev_reg leaves split their prefix: serial, number and date
						// read under IDE then REG, while the office code reads under IDE then CUO.
						sp.setString(sp.createElement(intItem, "Prev_reg_ser", ds("IDE").ds("REG").de("SER")));
						sp.setInt(sp.createElement(intItem, "Prev_reg_nbr", ds("IDE").ds("REG").de("NBR")));
						sp.setDate(sp.createElement(intItem, "Prev_reg_dat", ds("IDE").ds("REG").de("DAT")), 3);
						sp.setString(sp.createElement(intItem, "Prev_reg_cuo", ds("IDE").ds("CUO").de("COD")));
						sp.setString(sp.createElement(intItem, "flag", ds("APU").de("FLG")));
						sp.setDouble(sp.createElement(intItem, "Suplementary_Quantity", ds("SUP").de("QTY")));
						sp.setDouble(sp.createElement(intItem, "Preveious_suplementary_quantity", ds("SPP").de("QTY")));
						sp.setDouble(sp.createElement(intItem, "Current_value", ds("VAL").de("CUR")));
						sp.setDouble(sp.createElement(intItem, "Previous_value", ds("VAL").de("PRC")));				
						// Current_item_number reads ARC directly, with no prefix, unlike every
						// other PreviousItem leaf.
						sp.setInt(sp.createElement(intItem, "Current_item_number", de("ARC")));	
						
					//Packages Segment+> Packages Segment has the following structure 
					Document2XMLSpec.Element packages=sp.createElement(item, "Packages", ds("PCK"));
						// Number_of_packages is a double here. The loading list writes
						// PCK/NBR as an integer.
						sp.setDouble(sp.createElement(packages, "Number_of_packages", de("NBR")));
						// Both marks read under MRK, and both kind-of-package leaves read under
						// TYP, as flat leaves of Packages.
						sp.setString(sp.createElement(packages, "Marks1_of_packages", ds("MRK").de("MK1")));
						sp.setString(sp.createElement(packages, "Marks2_of_packages", ds("MRK").de("MK2")));
						sp.setString(sp.createElement(packages, "Kind_of_packages_code", ds("TYP").de("COD")));
						sp.setString(sp.createElement(packages, "Kind_of_packages_name", ds("TYP").de("NAM")));
						
					//Tarification Segment+> Load Tarification Segment
					Document2XMLSpec.Element tarification=sp.createElement(item, "Tarification", ds("TAR"));
						// Tarification_data is a string even though its key is DAT, which date
						// leaves elsewhere use.
						sp.setString(sp.createElement(tarification, "Tarification_data", de("DAT")));
						//HScode Segment+> HScode Segment has the following structure
						Document2XMLSpec.Element hscode=sp.createElement(tarification, "HScode", ds("HSC"));
							sp.setString(sp.createElement(hscode, "Commodity_code", de("NB1")));
							sp.setString(sp.createElement(hscode, "Precision_1", de("NB2")));
							sp.setString(sp.createElement(hscode, "Precision_2", de("NB3")));
							sp.setString(sp.createElement(hscode, "Precision_3", de("NB4")));
							sp.setString(sp.createElement(hscode, "Precision_4", de("NB5")));
						sp.setString(sp.createElement(tarification, "Preference_code", de("PRF")));
						// The two procedure leaves share the PRC prefix and differ only in EXT and
						// NAT.
						sp.setString(sp.createElement(tarification, "Extended_customs_procedure", ds("PRC").de("EXT")));
						sp.setString(sp.createElement(tarification, "National_customs_procedure", ds("PRC").de("NAT")));
						// Quota_code reads QUO as a flat leaf, separate from the Quota container
						// under QTA below.
						sp.setString(sp.createElement(tarification, "Quota_code", de("QUO")));
						//Quota Segment
						Document2XMLSpec.Element quota=sp.createElement(tarification, "Quota",  ds("QTA"));
							sp.setString(sp.createElement(quota, "QuotaCode",   de("COD")));
							// QuotaId reads the quota's own instanceId. The same key names the
							// root attribute id, but here it is resolved under QTA.
							sp.setString(sp.createElement(quota, "QuotaId",     de("instanceId")));
							// QuotaItem is nested under Quota, so ItmNbr reads NBR through QTA
							// then ITM.
							Document2XMLSpec.Element QuotaItem=sp.createElement(quota,"QuotaItem",   ds("ITM"));
								sp.setString(sp.createElement(QuotaItem, "ItmNbr",     de("NBR")));
						//Supplementary unit Segment +> Supplementary unit Segment has the following structure ::
						Document2XMLSpec.Element supUnit=sp.createElement(tarification, "Supplementary_unit", ds("SUP"));
							sp.setString(sp.createElement(supUnit, "Suppplementary_unit_code", de("COD")));
							sp.setString(sp.createElement(supUnit, "Suppplementary_unit_name", de("NAM")));
							sp.setDouble(sp.createElement(supUnit, "Suppplementary_unit_quantity", de("QTY")));
						sp.setDouble(sp.createElement(tarification, "Item_price", de("PRI")));
						sp.setString(sp.createElement(tarification, "Valuation_method_code",  de("VTM")));
						// Value_item is a string here, although the declaration-level
						// Value_details is a double.
						sp.setString(sp.createElement(tarification, "Value_item", de("VDT")));
						sp.setString(sp.createElement(tarification, "Attached_doc_item",  de("ATT")));
						// The tag is a legal XML name, since periods are allowed after the first
						// character.
						sp.setString(sp.createElement(tarification, "A.I._code",        de("AIC")));
						
					//Goods Description Segment+> Goods Description Segment has the following structure 
					Document2XMLSpec.Element goodsDsc=sp.createElement(item, "Goods_description", ds("GDS"));
						sp.setString(sp.createElement(goodsDsc, "Country_of_origin_code", ds("ORG").de("CTY")));
						sp.setString(sp.createElement(goodsDsc, "Country_of_origin_region", ds("ORG").de("CRG")));
						sp.setString(sp.createElement(goodsDsc, "Description_of_goods", de("DSC")));
						sp.setString(sp.createElement(goodsDsc, "Commercial_Description", de("DS3")));
						
					//Previous Doc Segment+> Load Link Segment 
					Document2XMLSpec.Element prevDoc=sp.createElement(item, "Previous_doc", ds("LNK"));
						sp.setString(sp.createElement(prevDoc, "Summary_declaration", de("TPT")));
						sp.setString(sp.createElement(prevDoc, "Summary_declaration_sl", de("SLN")));
						sp.setString(sp.createElement(prevDoc, "Previous_document_reference", ds("PRV").de("DOC")));
						sp.setString(sp.createElement(prevDoc, "Previous_warehouse_code", ds("PRV").de("WHS")));
						// The licence and free-text leaves take item, not prevDoc, as their
						// parent, so they sit directly under Item despite their indentation. Their
						// LIC and TXT paths are resolved relative to ITM.
						sp.setString(sp.createElement(item, "Licence_number", ds("LIC").de("COD")));
						// The two licence amounts read two levels deep, LIC then AMT, as doubles.
						sp.setDouble(sp.createElement(item, "Amount_deducted_from_licence", ds("LIC").ds("AMT").de("VAL")));
						sp.setDouble(sp.createElement(item, "Quantity_deducted_from_licence", ds("LIC").ds("AMT").de("QTY")));
						sp.setString(sp.createElement(item, "Free_text_1", ds("TXT").de("FRE")));
						sp.setString(sp.createElement(item, "Free_text_2", ds("TXT").de("RSV")));
						//Taxation Segment::: Load Taxation Segment
						Document2XMLSpec.Element taxation=sp.createElement(item, "Taxation", ds("TAX"));
							sp.setDouble(sp.createElement(taxation, "Item_taxes_amount", de("AMT")));
							sp.setDouble(sp.createElement(taxation, "Item_taxes_guaranted_amount", de("GTY")));
							sp.setString(sp.createElement(taxation, "Item_taxes_mode_of_payment", de("MOP")));
							sp.setInt(sp.createElement(taxation, "Counter_of_normal_mode_of_payment", de("CTR")));
							sp.setDouble(sp.createElement(taxation, "Displayed_item_taxes_amount", de("DTY")));
							//Taxation Line Segment::: Taxation Line Segment has the following structure ::
							Document2XMLSpec.Element taxLine=sp.createElement(taxation, "Taxation_line", ds("LIN"));
								sp.setString(sp.createElement(taxLine, "Duty_tax_code", de("COD")));
								sp.setDouble(sp.createElement(taxLine, "Duty_tax_Base", de("BSE")));
								sp.setDouble(sp.createElement(taxLine, "Duty_tax_rate", de("RAT")));
								sp.setDouble(sp.createElement(taxLine, "Duty_tax_amount", de("AMT")));
								sp.setString(sp.createElement(taxLine, "Duty_tax_MP", de("MOP")));
								sp.setString(sp.createElement(taxLine, "Duty_tax_Type_of_calculation", de("TYP")));
						//Valuation Item Segment + <<<<<****VI>>>>>
						Document2XMLSpec.Element valuationItm=sp.createElement(item, "Valuation_item", ds("VIT"));
							//Weight itm Segment+> Weight itm Segment has the following structure ::
							Document2XMLSpec.Element weightItm=sp.createElement(valuationItm, "Weight_itm", ds("WGT"));
								sp.setDouble(sp.createElement(weightItm, "Gross_weight_itm", de("GRS")));
								sp.setDouble(sp.createElement(weightItm, "Net_weight_itm", de("NET")));
							// Transport item Segment +> The Transport Item Segment has the following structure ::
							Document2XMLSpec.Element deliverytermsItm=sp.createElement(item, "Transport_item", ds("TPT").ds("TOD"));
								sp.setString(sp.createElement(deliverytermsItm, "TODCode", de("COD")));
								sp.setString(sp.createElement(deliverytermsItm, "TODPlace", de("PLC")));
							// These five doubles are attached to valuationItm again after the
							// Transport_item detour.
							sp.setDouble(sp.createElement(valuationItm, "Total_cost_itm", de("CST")));
							sp.setDouble(sp.createElement(valuationItm, "Total_CIF_itm", de("CIF")));
							sp.setDouble(sp.createElement(valuationItm, "Rate_of_adjustement", de("ADJ")));
							sp.setDouble(sp.createElement(valuationItm, "Statistical_value", de("STV")));
							sp.setDouble(sp.createElement(valuationItm, "Alpha_coeficient_of_apportionment", de("ALP")));
							//ItemInvoice Segment+> The Item Invoice Segment has the following structure ::
							Document2XMLSpec.Element itemInvoice=sp.createElement(valuationItm, "Item_Invoice", ds("INV"));
								// These are the item-level copies of the six cost groups under
								// Valuation, with the same path shape under VIT.
								sp.setDouble(sp.createElement(itemInvoice, "Amount_national_currency", ds("AMT").de("NMU")));
								sp.setDouble(sp.createElement(itemInvoice, "Amount_foreign_currency", ds("AMT").de("FCX")));
								sp.setString(sp.createElement(itemInvoice, "Currency_code", ds("CUR").de("COD")));
								sp.setString(sp.createElement(itemInvoice, "Currency_name", ds("CUR").de("NAM")));
								sp.setDouble(sp.createElement(itemInvoice, "Currency_rate", ds("CUR").de("RAT")));
							//Item External Freight Segment::: + +> Item External Freight Segment
							Document2XMLSpec.Element itemExternalFreight=sp.createElement(valuationItm, "item_external_freight", ds("EFR"));
								sp.setDouble(sp.createElement(itemExternalFreight, "Amount_national_currency", ds("AMT").de("NMU")));
								sp.setDouble(sp.createElement(itemExternalFreight, "Amount_foreign_currency", ds("AMT").de("FCX")));
								sp.setString(sp.createElement(itemExternalFreight, "Currency_code", ds("CUR").de("COD")));
								sp.setString(sp.createElement(itemExternalFreight, "Currency_name", ds("CUR").de("NAM")));
								sp.setDouble(sp.createElement(itemExternalFreight, "Currency_rate", ds("CUR").de("RAT")));
							//Item Internal Freight Segment+ +> Item Internal Freight Segment has the following structure ::
							Document2XMLSpec.Element itemInternalFreight=sp.createElement(valuationItm, "item_internal_freight", ds("IFR"));
								sp.setDouble(sp.createElement(itemInternalFreight, "Amount_national_currency", ds("AMT").de("NMU")));
								sp.setDouble(sp.createElement(itemInternalFreight, "Amount_foreign_currency", ds("AMT").de("FCX")));
								sp.setString(sp.createElement(itemInternalFreight, "Currency_code", ds("CUR").de("COD")));
								sp.setString(sp.createElement(itemInternalFreight, "Currency_name", ds("CUR").de("NAM")));
								sp.setDouble(sp.createElement(itemInternalFreight, "Currency_rate", ds("CUR").de("RAT")));
							//Item Insurance Segment+> Item Insurance Segment has the following structure ::
							Document2XMLSpec.Element itemInsuranse=sp.createElement(valuationItm, "item_insurance", ds("INS"));
								sp.setDouble(sp.createElement(itemInsuranse, "Amount_national_currency", ds("AMT").de("NMU")));
								sp.setDouble(sp.createElement(itemInsuranse, "Amount_foreign_currency", ds("AMT").de("FCX")));
								sp.setString(sp.createElement(itemInsuranse, "Currency_code", ds("CUR").de("COD")));
								sp.setString(sp.createElement(itemInsuranse, "Currency_name", ds("CUR").de("NAM")));
								sp.setDouble(sp.createElement(itemInsuranse, "Currency_rate", ds("CUR").de("RAT")));
							//Item Other Cost Segment+> Item Other Cost Segment has the following structure ::
							Document2XMLSpec.Element itemOtherCost=sp.createElement(valuationItm, "item_other_cost", ds("OTC"));
								sp.setDouble(sp.createElement(itemOtherCost, "Amount_national_currency", ds("AMT").de("NMU")));
								sp.setDouble(sp.createElement(itemOtherCost, "Amount_foreign_currency", ds("AMT").de("FCX")));
								sp.setString(sp.createElement(itemOtherCost, "Currency_code", ds("CUR").de("COD")));
								sp.setString(sp.createElement(itemOtherCost, "Currency_name", ds("CUR").de("NAM")));
								sp.setDouble(sp.createElement(itemOtherCost, "Currency_rate", ds("CUR").de("RAT")));
							//Item Deduction Segment+> Item Deduction Segment has the following structure ::
							Document2XMLSpec.Element itemDeduction=sp.createElement(valuationItm, "item_deduction", ds("DED"));
								sp.setDouble(sp.createElement(itemDeduction, "Amount_national_currency", ds("AMT").de("NMU")));
								sp.setDouble(sp.createElement(itemDeduction, "Amount_foreign_currency", ds("AMT").de("FCX")));
								sp.setString(sp.createElement(itemDeduction, "Currency_code", ds("CUR").de("COD")));
								sp.setString(sp.createElement(itemDeduction, "Currency_name", ds("CUR").de("NAM")));
								sp.setDouble(sp.createElement(itemDeduction, "Currency_rate", ds("CUR").de("RAT")));
							//Market Value Segment+> Market Value Segment has the following structure ::
							Document2XMLSpec.Element marketValue=sp.createElement(valuationItm, "Market_valuer", ds("MKT"));
								sp.setDouble(sp.createElement(marketValue, "Rate", de("RAT")));
								sp.setString(sp.createElement(marketValue, "Currency_code", de("CUR")));
								sp.setDouble(sp.createElement(marketValue, "Currency_amount", de("AMT")));
								sp.setString(sp.createElement(marketValue, "Basis_description", ds("BSE").de("DSC")));	
								sp.setDouble(sp.createElement(marketValue, "Basis_amount", ds("BSE").de("AMT")));	
					    //Loading List Segment +> Load loading List Segment
					    Document2XMLSpec.Element loadingList=sp.createElement(asysad, "Loading_List", ds("LDL"));
							sp.setInt(sp.createElement(loadingList, "Item_Segment",  ds("ITM").de("NBR")));
							sp.setString(sp.createElement(loadingList, "Vehicle",  	 ds("TPT").de("NBR")));
				            sp.setString(sp.createElement(loadingList, "Container",    ds("CTN").de("NBR")));
				            sp.setString(sp.createElement(loadingList, "Packaging_Code",    ds("PCK").de("TYP")));
				            sp.setString(sp.createElement(loadingList, "Packaging_Desription",    ds("PCK").de("NAM")));
				            // Packages is an int here, while the item Packages block maps the same
				            // NBR key under PCK as a double.
				            sp.setInt(sp.createElement(loadingList, "Packages",    ds("PCK").de("NBR")));
				            sp.setString(sp.createElement(loadingList, "Goods_Description",  ds("GDS").de("DSC")));				            
				            sp.setDouble(sp.createElement(loadingList, "Gross_Weight",   ds("GDS").de("WGT")));
			// Returns the local spec, which the static field then holds for the life of the class.
			return sp;
	}
	
		/**
		 * Takes the element returned by createElement and gives the same object back, so it can
		 * wrap the call inline. Its only callers are the Attached_documents elements.
		 */
		private static Document2XMLSpec.Element trim(Document2XMLSpec.Element e){
			// Both flags are set on the element object itself, so the change holds wherever that
			// element is used in the spec.
			e.setConvertNull(false);
			e.setEmptyTagSupport(false);
			return e;
		}

}
