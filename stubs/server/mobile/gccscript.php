[
 {
  "db_version": "3"
 },
 {
  "categories": [
   {
    "titleEn": "General Information",
    "titleAr": "معلومات عامة",
    "isEnabled": "Yes",
    "order": "1"
   },
   {
    "titleEn": "Population",
    "titleAr": "السكان",
    "isEnabled": "Yes",
    "order": "2"
   },
   {
    "titleEn": "Economy",
    "titleAr": "الاقتصاد",
    "isEnabled": "Yes",
    "order": "3"
   },
   {
    "titleEn": "Commerce",
    "titleAr": "التجارة",
    "isEnabled": "Yes",
    "order": "4"
   }
  ],
  "countries": [
   {
    "code": "gcc",
    "nameEn": "Gulf Cooperation Council",
    "nameAr": "مجلس التعاون لدول الخليج العربية",
    "capitalEn": "#",
    "capitalAr": "#",
    "currencyEn": "",
    "currencyAr": "",
    "area": "2,411,000",
    "gdp": "1,640.2",
    "manpower": "25,300",
    "population": "51.2",
    "order": "1"
   },
   {
    "code": "uae",
    "nameEn": "United Arab Emirates",
    "nameAr": "دولة الامارات العربية المتحدة",
    "capitalEn": "Abu Dhabi",
    "capitalAr": "أبوظبي",
    "currencyEn": "UAE Dirham",
    "currencyAr": "درهم إماراتي",
    "area": "71,024",
    "gdp": "",
    "manpower": "",
    "population": "",
    "order": "2"
   },
   {
    "code": "bah",
    "nameEn": "Kingdom of Bahrain",
    "nameAr": "مملكة البحرين",
    "capitalEn": "Manama",
    "capitalAr": "المنامة",
    "currencyEn": "Bahraini Dinar",
    "currencyAr": "دينار بحريني",
    "area": "767",
    "gdp": "",
    "manpower": "",
    "population": "",
    "order": "3"
   },
   {
    "code": "ksa",
    "nameEn": "Kingdom of Saudi Arabia",
    "nameAr": "المملكة العربية السعودية",
    "capitalEn": "Riyadh",
    "capitalAr": "الرياض",
    "currencyEn": "Saudi Riyal",
    "currencyAr": "ريال سعودي",
    "area": "2,149,690",
    "gdp": "",
    "manpower": "",
    "population": "",
    "order": "4"
   },
   {
    "code": "om",
    "nameEn": "Sultanate of Oman",
    "nameAr": "سلطنة عمان",
    "capitalEn": "Muscat",
    "capitalAr": "مسقط",
    "currencyEn": "Omani Rial",
    "currencyAr": "ريال عماني",
    "area": "309,500",
    "gdp": "",
    "manpower": "",
    "population": "",
    "order": "5"
   },
   {
    "code": "qa",
    "nameEn": "State of Qatar",
    "nameAr": "دولة قطر",
    "capitalEn": "Doha",
    "capitalAr": "الدوحة",
    "currencyEn": "Qatari Riyal",
    "currencyAr": "ريال قطري",
    "area": "11,607",
    "gdp": "",
    "manpower": "",
    "population": "",
    "order": "6"
   },
   {
    "code": "ku",
    "nameEn": "State of Kuwait",
    "nameAr": "دولة الكويت",
    "capitalEn": "Kuwait City",
    "capitalAr": "مدينة الكويت",
    "currencyEn": "Kuwaiti Dinar",
    "currencyAr": "دينار كويتي",
    "area": "17,818",
    "gdp": "",
    "manpower": "",
    "population": "",
    "order": "7"
   }
  ]
 },
 {
  "indicators": [
   {
    "category": "Population",
    "country": "uae",
    "metaKey": "population",
    "titleEn": "Population",
    "titleAr": "السكان",
    "unitEn": "Million",
    "unitAr": "مليون",
    "graphType": "bar",
    "isEnabled": "Yes",
    "order": "1",
    "axisXList": [
     {
      "axisX": "2008",
      "attributesList": [
       {
        "axisY": {
         "value": "6.2",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2009",
      "attributesList": [
       {
        "axisY": {
         "value": "6.9",
         "variation": "11.3%"
        }
       }
      ]
     },
     {
      "axisX": "2010",
      "attributesList": [
       {
        "axisY": {
         "value": "8.3",
         "variation": "20.3%"
        }
       }
      ]
     },
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "8.5",
         "variation": "2.4%"
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "8.9",
         "variation": "4.7%"
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "9.0",
         "variation": "1.1%"
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "9.2",
         "variation": "2.2%"
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Population",
    "country": "uae",
    "metaKey": "",
    "titleEn": "Population growth",
    "titleAr": "نمو السكان",
    "unitEn": "%",
    "unitAr": "%",
    "graphType": "linear",
    "isEnabled": "Yes",
    "order": "2",
    "axisXList": [
     {
      "axisX": "2008",
      "attributesList": [
       {
        "axisY": {
         "value": "3.1%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2009",
      "attributesList": [
       {
        "axisY": {
         "value": "2.8%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2010",
      "attributesList": [
       {
        "axisY": {
         "value": "2.5%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "2.9%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "3.0%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "2.7%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.4%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "2.6%",
         "variation": ""
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Population",
    "country": "uae",
    "metaKey": "",
    "titleEn": "Labor Force",
    "titleAr": "القوى العاملة",
    "unitEn": "Thousand",
    "unitAr": "ألف",
    "graphType": "bar",
    "isEnabled": "Yes",
    "order": "3",
    "axisXList": [
     {
      "axisX": "2010",
      "attributesList": [
       {
        "axisY": {
         "value": "4100",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "4300",
         "variation": "4.9"
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "4550",
         "variation": "5.8"
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "4800",
         "variation": "5.5"
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "5010",
         "variation": "4.4"
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "5200",
         "variation": "3.8"
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Population",
    "country": "uae",
    "metaKey": "",
    "titleEn": "Labor Force Rate",
    "titleAr": "نسبة القوى العاملة",
    "unitEn": "%",
    "unitAr": "%",
    "graphType": "dot",
    "isEnabled": "Yes",
    "order": "4",
    "axisXList": [
     {
      "axisX": "2010",
      "attributesList": [
       {
        "axisY": {
         "value": "78.1",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "78.9",
         "variation": "0.8"
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "79.4",
         "variation": "0.5"
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "80.2",
         "variation": "0.8"
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "80.6",
         "variation": "0.4"
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Economy",
    "country": "uae",
    "metaKey": "",
    "titleEn": "GDP",
    "titleAr": "الناتج المحلي الإجمالي",
    "unitEn": "Billion US$",
    "unitAr": "مليار دولار",
    "graphType": "dot",
    "isEnabled": "Yes",
    "order": "1",
    "axisXList": [
     {
      "axisX": "2008",
      "attributesList": [
       {
        "axisY": {
         "value": "315.5",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2009",
      "attributesList": [
       {
        "axisY": {
         "value": "253.5",
         "variation": "-19.7%"
        }
       }
      ]
     },
     {
      "axisX": "2010",
      "attributesList": [
       {
        "axisY": {
         "value": "289.8",
         "variation": "14.3%"
        }
       }
      ]
     },
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "350.7",
         "variation": "21.0%"
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "374.6",
         "variation": "6.8%"
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "390.1",
         "variation": "4.1%"
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "403.1",
         "variation": "3.3%"
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "358.1",
         "variation": "-11.2%"
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Economy",
    "country": "uae",
    "metaKey": "",
    "titleEn": "Inflation",
    "titleAr": "التضخم",
    "unitEn": "%",
    "unitAr": "%",
    "graphType": "meter",
    "isEnabled": "Yes",
    "order": "2",
    "axisXList": [
     {
      "axisX": "Jan 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.1%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "Feb 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.3%",
         "variation": "0.2"
        }
       }
      ]
     },
     {
      "axisX": "Mar 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.0%",
         "variation": "-0.3"
        }
       }
      ]
     },
     {
      "axisX": "Apr 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.4%",
         "variation": "0.4"
        }
       }
      ]
     },
     {
      "axisX": "May 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.6%",
         "variation": "0.2"
        }
       }
      ]
     },
     {
      "axisX": "Jun 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.5%",
         "variation": "-0.1"
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Commerce",
    "country": "uae",
    "metaKey": "",
    "titleEn": "Trade Balance",
    "titleAr": "الميزان التجاري",
    "unitEn": "Billion US$",
    "unitAr": "مليار دولار",
    "graphType": "bar",
    "isEnabled": "Yes",
    "order": "1",
    "axisXList": [
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "96.2",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "110.4",
         "variation": "14.8%"
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "105.7",
         "variation": "-4.3%"
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "98.3",
         "variation": "-7.0%"
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "61.5",
         "variation": "-37.4%"
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Commerce",
    "country": "uae",
    "metaKey": "",
    "titleEn": "Trade,Exports,Imports",
    "titleAr": "التجارة,الصادرات,الواردات",
    "unitEn": "Billion US$",
    "unitAr": "مليار دولار",
    "graphType": "bar2",
    "isEnabled": "Yes",
    "order": "2",
    "axisXList": []
   },
   {
    "category": "Commerce",
    "country": "uae",
    "metaKey": "",
    "titleEn": "Exports",
    "titleAr": "الصادرات",
    "unitEn": "Billion US$",
    "unitAr": "مليار دولار",
    "graphType": "none",
    "isEnabled": "Yes",
    "order": "3",
    "axisXList": [
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "302.0",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "349.5",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "374.0",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "380.3",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "333.4",
         "variation": ""
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Commerce",
    "country": "uae",
    "metaKey": "",
    "titleEn": "Imports",
    "titleAr": "الواردات",
    "unitEn": "Billion US$",
    "unitAr": "مليار دولار",
    "graphType": "none",
    "isEnabled": "Yes",
    "order": "4",
    "axisXList": [
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "205.8",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "239.1",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "268.3",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "282.0",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "271.9",
         "variation": ""
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Population",
    "country": "ksa",
    "metaKey": "population",
    "titleEn": "Population",
    "titleAr": "السكان",
    "unitEn": "Million",
    "unitAr": "مليون",
    "graphType": "bar",
    "isEnabled": "Yes",
    "order": "1",
    "axisXList": [
     {
      "axisX": "2008",
      "attributesList": [
       {
        "axisY": {
         "value": "24.8",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2009",
      "attributesList": [
       {
        "axisY": {
         "value": "25.4",
         "variation": "2.4%"
        }
       }
      ]
     },
     {
      "axisX": "2010",
      "attributesList": [
       {
        "axisY": {
         "value": "27.1",
         "variation": "6.7%"
        }
       }
      ]
     },
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "27.8",
         "variation": "2.6%"
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "28.4",
         "variation": "2.2%"
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "29.2",
         "variation": "2.8%"
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "30.0",
         "variation": "2.7%"
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "31.0",
         "variation": "3.3%"
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Economy",
    "country": "ksa",
    "metaKey": "",
    "titleEn": "Inflation",
    "titleAr": "التضخم",
    "unitEn": "%",
    "unitAr": "%",
    "graphType": "meter",
    "isEnabled": "Yes",
    "order": "1",
    "axisXList": [
     {
      "axisX": "Jan 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.6%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "Feb 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.7%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "Mar 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.6%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "Apr 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.5%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "May 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.7%",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "Jun 2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.6%",
         "variation": ""
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Population",
    "country": "bah",
    "metaKey": "population",
    "titleEn": "Population",
    "titleAr": "السكان",
    "unitEn": "Million",
    "unitAr": "مليون",
    "graphType": "bar",
    "isEnabled": "Yes",
    "order": "1",
    "axisXList": [
     {
      "axisX": "2008",
      "attributesList": [
       {
        "axisY": {
         "value": "1.1",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2009",
      "attributesList": [
       {
        "axisY": {
         "value": "1.2",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2010",
      "attributesList": [
       {
        "axisY": {
         "value": "1.2",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "1.2",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "1.2",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "1.3",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "1.3",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "1.4",
         "variation": ""
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Population",
    "country": "qa",
    "metaKey": "population",
    "titleEn": "Population",
    "titleAr": "السكان",
    "unitEn": "Million",
    "unitAr": "مليون",
    "graphType": "bar",
    "isEnabled": "Yes",
    "order": "1",
    "axisXList": [
     {
      "axisX": "2008",
      "attributesList": [
       {
        "axisY": {
         "value": "1.4",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2009",
      "attributesList": [
       {
        "axisY": {
         "value": "1.6",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2010",
      "attributesList": [
       {
        "axisY": {
         "value": "1.7",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2011",
      "attributesList": [
       {
        "axisY": {
         "value": "1.7",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2012",
      "attributesList": [
       {
        "axisY": {
         "value": "1.8",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2013",
      "attributesList": [
       {
        "axisY": {
         "value": "2.0",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2014",
      "attributesList": [
       {
        "axisY": {
         "value": "2.2",
         "variation": ""
        }
       }
      ]
     },
     {
      "axisX": "2015",
      "attributesList": [
       {
        "axisY": {
         "value": "2.4",
         "variation": ""
        }
       }
      ]
     }
    ]
   },
   {
    "category": "Population",
    "country": "gcc",
    "metaKey": "population_by_country",
    "titleEn": "Population by country",
    "titleAr": "السكان حسب الدولة",
    "unitEn": "Million",
    "unitAr": "مليون",
    "graphType": "pie",
    "isEnabled": "Yes",
    "order": "1",
    "axisXList": []
   }
  ]
 },
 {
  "publications_years": [
   {
    "year": "2015",
    "country": "gcc"
   },
   {
    "year": "2014",
    "country": "gcc"
   },
   {
    "year": "2015",
    "country": "uae"
   },
   {
    "year": "2014",
    "country": "uae"
   }
  ],
  "publications": [
   {
    "pubId": "101",
    "title": "Statistical Yearbook 2015",
    "dateTitle": "March 2015",
    "fileUrl": "http://127.0.0.1:8765/mobile/pdf/yearbook.pdf",
    "imageUrl": "http://127.0.0.1:8765/mobile/previews/preview_1.jpg",
    "imageName": "",
    "isEnabled": "Yes",
    "publicationYear": "2015",
    "language": "English",
    "country": "uae",
    "showInEnglish": "No",
    "order": "1"
   },
   {
    "pubId": "102",
    "title": "الكتاب الإحصائي 2015",
    "dateTitle": "مارس 2015",
    "fileUrl": "http://127.0.0.1:8765/mobile/pdf/yearbook.pdf",
    "imageUrl": "http://127.0.0.1:8765/mobile/previews/preview_2.jpg",
    "imageName": "",
    "isEnabled": "Yes",
    "publicationYear": "2015",
    "language": "Arabic",
    "country": "uae",
    "showInEnglish": "Yes",
    "order": "2"
   },
   {
    "pubId": "103",
    "title": "Statistical Yearbook 2014",
    "dateTitle": "April 2014",
    "fileUrl": "http://127.0.0.1:8765/mobile/pdf/yearbook.pdf",
    "imageUrl": "http://127.0.0.1:8765/mobile/previews/preview_3.jpg",
    "imageName": "",
    "isEnabled": "Yes",
    "publicationYear": "2014",
    "language": "English",
    "country": "uae",
    "showInEnglish": "No",
    "order": "1"
   },
   {
    "pubId": "104",
    "title": "Union Statistics 2015",
    "dateTitle": "June 2015",
    "fileUrl": "http://127.0.0.1:8765/mobile/pdf/union.pdf",
    "imageUrl": "http://127.0.0.1:8765/mobile/previews/preview_4.jpg",
    "imageName": "",
    "isEnabled": "Yes",
    "publicationYear": "2015",
    "language": "English",
    "country": "gcc",
    "showInEnglish": "No",
    "order": "1"
   },
   {
    "pubId": "105",
    "title": "إحصاءات المجلس 2015",
    "dateTitle": "يونيو 2015",
    "fileUrl": "http://127.0.0.1:8765/mobile/pdf/union.pdf",
    "imageUrl": "http://127.0.0.1:8765/mobile/previews/preview_4.jpg",
    "imageName": "",
    "isEnabled": "Yes",
    "publicationYear": "2015",
    "language": "Arabic",
    "country": "gcc",
    "showInEnglish": "No",
    "order": "2"
   }
  ]
 }
]
